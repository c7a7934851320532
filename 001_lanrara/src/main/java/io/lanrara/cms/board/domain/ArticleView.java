/*
 * Records that a user viewed an article, as a history row holding the user, the service identifier
 * and the article id. create rejects a missing identifier, lets the identifier validate itself,
 * and then copies its parts into the row. getArticleIdentifier rebuilds an identifier from those
 * stored parts. The article is kept as a plain id column rather than an association, so loading a
 * view never loads the article.
 */
package io.lanrara.cms.board.domain;

import io.lanrara.cms.board.data.ArticleIdentifier;
import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.Historical;
import io.lanrara.common.jpa.domain.template.ServiceMapping;
import io.lanrara.common.jpa.domain.template.UserMapping;
import io.lanrara.common.user.domain.User;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_ARTICLE_VIEW")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "board-entity")
public class ArticleView implements
    Historical<ArticleView>,
    ServiceMapping<ArticleView>,
    UserMapping<ArticleView> {

  @Id
  @IdGenerator(separate = true)
  protected Long id;

  /**
   * This is a plain id column with no association mapping, so JPA does not check that the article
   * exists.
   */
  @IndexField
  @Column(name = "ARTICLE_ID")
  private Long articleId;

  protected ArticleView() {}

  /**
   * Returns this so it can end the chain in create after withUser and withServiceIdentifier, which
   * come from the mapping interfaces.
   */
  public ArticleView withArticleId(Long articleId) {
    this.articleId = articleId;
    return this;
  }

  public static ArticleView create(User user, ArticleIdentifier articleIdentifier)
      throws BoardServiceException {
    // A null identifier fails with REQUIRED_ARTICLE_ID before validate is called, which would
    // otherwise throw a NullPointerException.
    if (articleIdentifier == null) {
      throw new BoardServiceException(BoardServiceErrorType.REQUIRED_ARTICLE_ID);
    }
    articleIdentifier.validate();

    return new ArticleView()
        .withUser(user)
        .withServiceIdentifier(articleIdentifier)
        .withArticleId(articleIdentifier.getId());
  }

  /**
   * Builds a new identifier on each call from the stored service identifier and article id, so
   * changing the returned object does not change this entity.
   */
  public ArticleIdentifier getArticleIdentifier() {
    return new ArticleIdentifier()
        .withServiceIdentifier(this.getServiceIdentifier())
        .withId(this.getArticleId());
  }

  public Long getId() {
    return id;
  }

  public Long getArticleId() {
    return articleId;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  public void setArticleId(final Long articleId) {
    this.articleId = articleId;
  }
}
