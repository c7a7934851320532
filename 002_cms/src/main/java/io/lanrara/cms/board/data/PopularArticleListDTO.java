/*
 * Bundles a named list of popular articles with a time until which the list counts as current. It
 * holds both the identifiers of the chosen articles and the resolved article objects. The with-
 * and add- methods build the object up. hasArticles and isAvailableNow let a caller decide whether
 * the list can be used as it is.
 */
package io.lanrara.cms.board.data;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

import org.apache.commons.collections4.CollectionUtils;

@FieldDefaults(level = AccessLevel.PRIVATE)
@NoArgsConstructor
@Data
public class PopularArticleListDTO implements Serializable {
	
	
	protected String alias;
	
	protected LocalDateTime availableUntil;
	
	
	/**
	 * 게시글 식별자 정보
	 */
	protected List<ArticleIdentifier> articleIdentifiers = new ArrayList<>();
	
	/**
	 * 게시글 목록
	 */
	protected List<ArticleDTO> articles = new ArrayList<>();
	
	
	public PopularArticleListDTO withAlias(String alias) {
		this.alias = alias;
		return this;
	}
	
	public PopularArticleListDTO withArticleIdentifiers(List<ArticleIdentifier> articleIdentifiers) {
		this.articleIdentifiers = articleIdentifiers;
		return this;
	}
	
	public PopularArticleListDTO withArticles(List<ArticleDTO> articles) {
		this.articles = articles;
		return this;
	}
	
	
	/**
	 * Appends to whichever list is currently set. This needs a modifiable, non-null list, which
	 * the default ArrayList is.
	 */
	public PopularArticleListDTO addArticleIdentifiers(ArticleIdentifier... identifiers) {
		articleIdentifiers.addAll(Arrays.asList(identifiers));
		return this;
	}
	
	public PopularArticleListDTO addArticles(ArticleDTO... articles) {
		this.articles.addAll(Arrays.asList(articles));
		return this;
	}
	
	public PopularArticleListDTO withAvailableUntil(LocalDateTime availableUntil) {
		this.availableUntil = availableUntil;
		return this;
	}
	
	
	public boolean hasArticles() {
		boolean hasIdentifiers = CollectionUtils.isNotEmpty(articleIdentifiers);
		// An empty or null identifier list counts as having articles, so the method returns true.
		// When identifiers are present the result depends on articles: 3 identifiers with 0
		// articles gives false.
		if (!hasIdentifiers) return true;
		return CollectionUtils.isNotEmpty(articles);
	}
	
	/**
	 * A missing expiry means the list is not available. Otherwise it is available only strictly
	 * before availableUntil by the system clock, so at that exact moment it is already
	 * unavailable.
	 */
	public boolean isAvailableNow() {
		if (availableUntil == null)
			return false;
		return LocalDateTime.now().isBefore(availableUntil);
	}
	
	
}
