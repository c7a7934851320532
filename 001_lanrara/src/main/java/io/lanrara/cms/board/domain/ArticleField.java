/*
 * Base entity for an article's custom fields: it holds the required link to the article and
 * exposes the article id as a search index field. JOINED inheritance puts each subclass's extra
 * columns in its own table, joined to this one by id, so loading a subclass reads both tables.
 */
package io.lanrara.cms.board.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.Attribute;
import io.lanrara.common.jpa.domain.template.EssentialEntity;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_ARTICLE_FIELD")
@Indexed
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "board-article")
@Description(name = "게시물 커스텀 필드 정보", comment = "게시물의 커스텀 필드(추가 필드)에 대한 정보를 관리")
public class ArticleField implements EssentialEntity<ArticleField>, Attribute<ArticleField> {

  @Id
  @IdGenerator
  protected Long id;

  /**
   * optional = false makes the article required in the mapping. REFRESH is the only cascade, so
   * persisting or removing a field never persists or removes its article.
   */
  @ManyToOne(targetEntity = Article.class, optional = false, cascade = CascadeType.REFRESH)
  @JoinColumn(name = "ARTICLE_ID")
  @IndexField
  @Description(name = "게시물 ID", comment = "게시물 정보")
  protected Article article;

  /**
   * No reindexOnUpdate is given here, unlike the SHALLOW setting in ArticleCount, so Hibernate
   * Search's default rule decides when this field is reindexed after the article changes. Calling
   * it with no article set throws a NullPointerException.
   */
  @GenericField(name = "articleId")
  @IndexingDependency(
      derivedFrom = @ObjectPath(@PropertyValue(propertyName = "article")))
  public Long getArticleId() {
    return article.getId();
  }

  @Override
  public Long getId() {
    return id;
  }

  public Article getArticle() {
    return article;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  public void setArticle(final Article article) {
    this.article = article;
  }
}
