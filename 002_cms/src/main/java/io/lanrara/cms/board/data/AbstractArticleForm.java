/*
 * Abstract fluent form holding the input for one article: topic, notice flag, password, attached
 * assets, anonymous and temporary flags, featured-type priorities and free-form field values. Each
 * with* method assigns one field and returns this cast to the subclass type T, so calls can be
 * chained on the concrete form. The maps and the list start empty, so the add methods work without
 * setup. A with* call replaces the whole collection, and later add calls write into the object
 * that was passed in.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.template.presentation.HasContents;
import io.lanrara.common.jpa.domain.template.presentation.HasHidden;
import io.lanrara.common.jpa.domain.template.presentation.HasNickname;
import io.lanrara.common.jpa.domain.template.presentation.HasServiceMapping;
import io.lanrara.common.jpa.domain.template.presentation.HasTags;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public abstract class AbstractArticleForm<T> implements Serializable,
		HasContents<T>, HasHidden<T>, HasTags<T>, HasNickname<T>,
		HasServiceMapping<T> {

	@RestDataField(name = "배지 유형", description = "글의 추천글 또는 인기글 등 관리자가 직접 관리할 수 있는 유형 정보. 타입과 우선순위를 갖는다.")
	protected Map<String, Integer> featuredArticles = new HashMap<String, Integer>();

	@RestDataField(name = "말머리", description = "말머리 정보", example = "말머리")
	protected String topic;

	@RestDataField(name = "공지 여부", description = "공지글 여부")
	protected Boolean notice;

	@RestDataField(name = "패스워드", description = "익명의 사용자가 게시물을 사용할 때 사용되는 Password 정보")
	protected String password;

	@RestDataField(name = "첨부 파일", description = "게시물에서 올린 첨부 파일 정보")
	protected List<AttachAsset> assets = new ArrayList<AttachAsset>();

	@RestDataField(name = "익명 처리", description = "익명 처리할지 여부")
	protected boolean anonymous;

	@RestDataField(name = "임시 저장 처리", description = "임시 저장 여부, 게시물의 상태가 TEMPORARY 로 들어간다.")
	protected boolean temporary;

	/**
	 * Maps a property name to its string value; addFieldValue puts into this map, so a repeated
	 * name overwrites the earlier value.
	 */
	protected Map<String, String> fieldValues = new HashMap<String, String>();

	@SuppressWarnings("unchecked")
	public T withFeaturedArticles(Map<String, Integer> featuredArticles) {
		// The caller's map becomes the field itself, so it must be non-null and mutable before
		// addFeaturedArticle is used.
		this.featuredArticles = featuredArticles;
		return (T) this;
	}

	public void addFeaturedArticle(String articleFeaturedType, Integer priority) {
		// Keyed by featured type, so adding the same type again replaces its priority rather than
		// adding a second entry.
		featuredArticles.put(articleFeaturedType, priority);
	}

	@SuppressWarnings("unchecked")
	public T withTopic(String topic) {
		this.topic = topic;
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T withNotice(Boolean notice) {
		this.notice = notice;
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T withPassword(String password) {
		this.password = password;
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T withAssets(List<AttachAsset> assets) {
		this.assets = assets;
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T withAnonymous(boolean anonymous) {
		this.anonymous = anonymous;
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T withTemporary(boolean temporary) {
		this.temporary = temporary;
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T withFieldValues(Map<String, String> fieldValues) {
		this.fieldValues = fieldValues;
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T addFieldValue(String propertyName, String value) {
		fieldValues.put(propertyName, value);
		return (T) this;
	}

	public boolean isNotice() {
		// Turns the nullable wrapper into a primitive, so an unset notice reads as false.
		return notice == null ? false : notice.booleanValue();
	}
}
