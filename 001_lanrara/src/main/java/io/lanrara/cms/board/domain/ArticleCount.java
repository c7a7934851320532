/*
 * Keeps one running counter for an article and a count type, stored in its own table and also
 * indexed for search under the owning article's id. A caller builds it with create, which links
 * the article and the type while count starts at 0 from its field initializer, then calls increase
 * once for each counted event. The article link is required by the mapping, and getArticleId
 * dereferences it, so the article must be set before the entity is indexed.
 */
package io.lanrara.cms.board.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.util.NumberUtil;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.automaticindexing.ReindexOnUpdate;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

/**
 * NONSTRICT_READ_WRITE caching in the board-article region does not lock cache entries on update,
 * so a reader may briefly see a stale count after another transaction increases it.
 */
@Entity
@Table(name = "T_ARTICLE_COUNT")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "board-article")
@Indexed
@Description(name = "게시물 카운트", comment = "게시물에서 사용되는 댓글, 좋아요, 싫어요에 대한 카운팅 정보")
public class ArticleCount implements EssentialEntity<ArticleCount> {

  @Id
  @IdGenerator(separate = true)
  protected Long id;

  /**
   * The only cascade is REFRESH, so saving or removing a counter never saves or removes its
   * article.
   */
  @ManyToOne(targetEntity = Article.class, optional = false, cascade = CascadeType.REFRESH)
  @JoinColumn(name = "ARTICLE_ID")
  @IndexField
  @Description(name = "게시물 ID", comment = "게시물 정보")
  protected Article article;

  @Column(name = "ARTICLE_COUNT_TYPE")
  @IndexField
  @KeywordField
  @Description(name = "카운트 유형",
      comment = "게시물에서 사용되는 댓글(COMMENT, 좋아요(FEEDBACK_HELPFUL), 싫어요(FEEDBACK_UNHELPFUL)를 구분짓는 값")
  protected String articleCountType;

  @Column(name = "ARTICLE_COUNT")
  @IndexField
  @GenericField
  @Description(name = "카운트", comment = "카운트")
  protected Integer count = 0;

  /**
   * The no-argument constructor is kept for JPA, and application code builds instances through
   * create.
   */
  protected ArticleCount() {}

  public static ArticleCount create(Article article, String articleCountType) {
    ArticleCount count = new ArticleCount();
    count.setArticle(article);
    count.setArticleCountType(articleCountType);
    return count;
  }

  /**
   * This index field is derived from the article association. With SHALLOW reindexing, the
   * document is reindexed when the article reference itself is replaced, not when the article's
   * own properties change.
   */
  @GenericField(name = "articleId")
  @IndexingDependency(
      derivedFrom = @ObjectPath(@PropertyValue(propertyName = "article")),
      reindexOnUpdate = ReindexOnUpdate.SHALLOW)
  public Long getArticleId() {
    return article.getId();
  }

  /**
   * Passes the current value through NumberUtil.getInteger with fallback 0 and adds one, so a
   * count of 4 becomes 5. The new value is only in memory until the entity is flushed.
   */
  public void increase() {
    this.count = NumberUtil.getInteger(this.count, 0) + 1;
  }

  @Override
  public Long getId() {
    return id;
  }

  public Article getArticle() {
    return article;
  }

  public String getArticleCountType() {
    return articleCountType;
  }

  public Integer getCount() {
    return count;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  public void setArticle(final Article article) {
    this.article = article;
  }

  public void setArticleCountType(final String articleCountType) {
    this.articleCountType = articleCountType;
  }

  public void setCount(final Integer count) {
    this.count = count;
  }
}
