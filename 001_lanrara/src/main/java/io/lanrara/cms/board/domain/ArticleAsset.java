/*
 * JPA entity for an attached file, taking its URL and key from the AssetMapping template, with a
 * required link to its article. Two kinds of equality coexist: equals and hashCode use id, key and
 * URL, while isSameAsset ignores the id to spot the same file given again as an AttachAsset.
 */
package io.lanrara.cms.board.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.template.AssetMapping;
import io.lanrara.common.jpa.domain.template.EssentialEntity;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * A file attached to an article: its asset key and URL.
 */
@Entity
@Table(name = "T_ARTICLE_ASSET")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "board-article")
@Description(name = "게시물 첨부 파일", comment = "게시물에 등록된 첨부 파일")
public class ArticleAsset implements EssentialEntity<ArticleAsset>, AssetMapping<ArticleAsset> {
    private static final long serialVersionUID = 1L;

    @Id
    @IdGenerator(separate = true)
    private Long id;

    /**
     * Every asset needs an article, since ARTICLE_ID is not optional, and refreshing the asset
     * also refreshes its article.
     */
    @ManyToOne(targetEntity = Article.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "ARTICLE_ID")
    @IndexField
    @Description(name = "게시물 ID", comment = "게시물 정보")
    private Article article;

    /**
     * JPA needs a no-argument constructor; being protected, it is reachable only from this package
     * and subclasses.
     */
    protected ArticleAsset() {
    }

    /**
     * Compares only URL and key, so the same file attached again matches.
     */
    public boolean isSameAsset(AttachAsset asset) {
        // A null argument never matches. StringUtils.equals treats two nulls as equal, so a URL
        // null on both sides still counts as the same.
        return asset != null && StringUtils.equals(getAssetUrl(), asset.getAssetUrl()) &&
                StringUtils.equals(getAssetKey(), asset.getAssetKey());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ArticleAsset that)) return false;
        // Unlike isSameAsset, the id takes part here, so a saved asset and a new one for the same
        // file are not equal.
        return Objects.equals(getId(), that.getId()) &&
                Objects.equals(getAssetKey(), that.getAssetKey()) &&
                Objects.equals(getAssetUrl(), that.getAssetUrl());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), getAssetKey(), getAssetUrl());
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public Article getArticle() {
        return article;
    }

    public void setArticle(final Article article) {
        this.article = article;
    }
}
