/*
 * A JPA entity, stored in T_ARTICLE_FEATURED, that tags an article with a featured type and a
 * priority, where the priority comes from the Priority contract. The create factory builds an
 * unsaved instance from those three values, and the id is assigned by @IdGenerator in the
 * FEATURED_ID column. The type is indexed by Hibernate Search as a keyword through
 * ArticleFeaturedTypeValueBridge, and rows are cached with nonstrict read-write concurrency in the
 * "board-article" region.
 */
package io.lanrara.cms.board.domain;

import io.lanrara.cms.board.service.ArticleFeaturedTypeValueBridge;
import io.lanrara.cms.board.service.type.ArticleFeaturedType;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.Priority;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.bridge.mapping.annotation.ValueBridgeRef;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

/**
 * 특정 게시글의 타입을 가진 게시글에 대한 정보<T_ARTICLE_FEATURED> 테이블
 *
 * <p>
 * 게시물과 관련된 타입 정보를 저장한다.
 * </p>
 *
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_ARTICLE_FEATURED")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "board-article")
@Indexed
@Description(name = "게시물의 타입 정보", comment = "게시물과 관련된 타입 정보를 저장한다.")
public class FeaturedArticle implements EssentialEntity<FeaturedArticle>, Priority<FeaturedArticle>
{
    /**
     * The key lives in FEATURED_ID rather than the default id column, as configured by the
     * generator annotation.
     */
    @Id
    @IdGenerator(columnName = "FEATURED_ID")
    private Long id;

    @Column(name = "FEATURED_TYPE")
    @KeywordField(valueBridge = @ValueBridgeRef(type = ArticleFeaturedTypeValueBridge.class))
    @Description(name = "유형", comment = "게시물의 타입 정보")
    private ArticleFeaturedType articleFeaturedType;

    /**
     * Each featured entry must point to an article; only refresh cascades, so saving or deleting
     * an entry leaves the article untouched.
     */
    @ManyToOne(targetEntity = Article.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "ARTICLE_ID")
    @IndexField
    @Description(name = "게시물 ID", comment = "게시물 정보")
    private Article article;

    /**
     * Protected for JPA; callers outside the package and its subclasses obtain instances through
     * create.
     */
    protected FeaturedArticle()
    {
    }

    /**
     * Sets the article, the type and the priority through the setters, with setPriority coming
     * from Priority. The id stays null until the entity is persisted, and the result is not saved
     * here.
     */
    public static FeaturedArticle create(Article article, ArticleFeaturedType articleFeaturedType, Integer priority)
    {
        FeaturedArticle featuredArticle = new FeaturedArticle();
        featuredArticle.setArticle(article);
        featuredArticle.setArticleFeaturedType(articleFeaturedType);
        featuredArticle.setPriority(priority);
        return featuredArticle;
    }

    @Override
    public Long getId()
    {
        return id;
    }

    public ArticleFeaturedType getArticleFeaturedType()
    {
        return articleFeaturedType;
    }

    public Article getArticle()
    {
        return article;
    }

    public void setId(final Long id)
    {
        this.id = id;
    }

    public void setArticleFeaturedType(final ArticleFeaturedType articleFeaturedType)
    {
        this.articleFeaturedType = articleFeaturedType;
    }

    public void setArticle(final Article article)
    {
        this.article = article;
    }
}
