/*
 * Abstract fluent form that names one article and the featured type to apply to it; the service
 * mapping fields come from HasServiceMapping. withArticleIdentifier copies the id and four service
 * fields out of an ArticleIdentifier. getArticleIdentifier builds a new one from the same five
 * values, so the two methods round-trip.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.service.type.ArticleFeaturedType;
import io.lanrara.common.jpa.domain.template.presentation.HasPriority;
import io.lanrara.common.jpa.domain.template.presentation.HasServiceMapping;

import java.io.Serializable;

public abstract class AbstractFeaturedArticleForm<T> implements Serializable, HasPriority<T>, HasServiceMapping<T> {

    protected Long articleId;

    protected ArticleFeaturedType articleFeaturedType;

    @SuppressWarnings("unchecked")
    public T withArticleId(Long articleId) {
        this.articleId = articleId;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T withArticleIdentifier(ArticleIdentifier articleIdentifier) {
        // The identifier must be non-null. Its id becomes articleId and its four service fields
        // overwrite the form's own.
        this.setArticleId(articleIdentifier.getId());
        this.setServiceId(articleIdentifier.getServiceId());
        this.setServiceEntityId(articleIdentifier.getServiceEntityId());
        this.setServiceAlias(articleIdentifier.getServiceAlias());
        this.setParentServiceEntityId(articleIdentifier.getParentServiceEntityId());
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T withArticleFeaturedType(ArticleFeaturedType articleFeaturedType) {
        this.articleFeaturedType = articleFeaturedType;
        return (T) this;
    }

    public ArticleIdentifier getArticleIdentifier() {
        // A fresh object is built on each call, so changing it does not change this form.
        return new ArticleIdentifier(articleId, getServiceId(), getServiceEntityId(), getServiceAlias(), getParentServiceEntityId());
    }

    public Long getArticleId() {
        return articleId;
    }

    public ArticleFeaturedType getArticleFeaturedType() {
        return articleFeaturedType;
    }

    public void setArticleId(final Long articleId) {
        this.articleId = articleId;
    }

    public void setArticleFeaturedType(final ArticleFeaturedType articleFeaturedType) {
        this.articleFeaturedType = articleFeaturedType;
    }
}
