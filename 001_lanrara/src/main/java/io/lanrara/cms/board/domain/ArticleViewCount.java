/*
 * Marks that a given user has viewed a given article. Equality is defined by the user id and
 * article id, not by the database id. create links the two, and withId and withArticleId return
 * this so they chain with withUser from the interface. Because equals and hashCode ignore id, an
 * unsaved instance and a loaded one for the same pair compare equal, so a hash set holds at most
 * one instance per pair.
 */
package io.lanrara.cms.board.domain;

import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.UserMapping;
import io.lanrara.common.user.domain.User;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.Table;

import java.util.Objects;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_ARTICLE_VIEW_COUNT")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "board-entity")
public class ArticleViewCount implements EssentialEntity<ArticleViewCount>, UserMapping<ArticleViewCount> {

  @Id
  @IdGenerator
  private Long id;

  /**
   * This is a plain id column without an association mapping, and it is one of the two values that
   * decide equality.
   */
  @IndexField
  @Column(name = "ARTICLE_ID")
  private Long articleId;

  @Override
  public ArticleViewCount withId(Long id) {
    this.id = id;
    return this;
  }

  public ArticleViewCount withArticleId(Long articleId) {
    this.articleId = articleId;
    return this;
  }

  public static ArticleViewCount create(Long articleId, User user) {
    return new ArticleViewCount()
        .withUser(user)
        .withArticleId(articleId);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // The exact class check means an instance never equals an instance of a subclass, even one
    // with the same user and article.
    if (o == null || getClass() != o.getClass()) return false;
    ArticleViewCount that = (ArticleViewCount) o;
    // Objects.equals treats two nulls as equal, so two instances with neither user id nor article
    // id set are equal.
    return Objects.equals(this.getUserId(), that.getUserId()) && Objects.equals(articleId, that.articleId);
  }

  @Override
  public int hashCode() {
    // must use the same fields as equals
    return Objects.hash(this.getUserId(), articleId);
  }

  @Override
  public String toString() {
    // Prints the database id alongside the two equality fields and the creation time from the
    // interface, so log lines can tell apart saved rows that are equal by pair.
    return new ToStringBuilder(this)
        .append("id", id)
        .append("userId", this.getUserId())
        .append("articleId", articleId)
        .append("createdAt", getCreatedAt())
        .toString();
  }

  @Override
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
