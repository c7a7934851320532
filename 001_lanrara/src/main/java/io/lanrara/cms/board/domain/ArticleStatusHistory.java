/*
 * Records one status change of an article as a history row holding the article, the new status and
 * an explanation text. The class has no logic beyond field access, so callers fill the article,
 * status and message through the setters before saving. JOINED inheritance lets subtypes add their
 * own columns in separate tables joined by id.
 */
package io.lanrara.cms.board.domain;

import io.lanrara.cms.board.service.type.ArticleStatusType;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.Historical;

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

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_ARTICLE_STATUS")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "board-entity")
@Description(name = "게시물 상태 변경 이력", comment = "게시물 상태에 대한 변경 이력 관리")
public class ArticleStatusHistory implements Historical<ArticleStatusHistory> {

  @Id
  @IdGenerator
  protected Long id;

  /**
   * This is a required many-to-one link to the article. REFRESH is the only cascade, so saving a
   * history row does not save the article, which must already exist.
   */
  @ManyToOne(targetEntity = Article.class, optional = false, cascade = CascadeType.REFRESH)
  @JoinColumn(name = "ARTICLE_ID")
  @IndexField
  @Description(name = "게시물 ID", comment = "게시물 정보")
  protected Article article;

  @Column(name = "ARTICLE_STATUS_TYPE")
  @IndexField
  @Description(name = "게시물 상태",
      comment =
          "게시물의 상태. APPROVED(승인), REJECTED(반려), BLOCKED(이용제한), REVIEWING(검토중), TEMPORARY(작성중)")
  protected ArticleStatusType articleStatusType;

  /**
   * The column is declared with length 2000, and nothing in this class checks a message's length
   * before it is saved.
   */
  @Column(name = "STATUS_MESSAGE", length = 2000)
  @Description(name = "게시물 상태 변경 설명", comment = "게시물 상태 변경에 대한 설명")
  protected String message;

  public Long getId() {
    return id;
  }

  public Article getArticle() {
    return article;
  }

  public ArticleStatusType getArticleStatusType() {
    return articleStatusType;
  }

  public String getMessage() {
    return message;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  public void setArticle(final Article article) {
    this.article = article;
  }

  public void setArticleStatusType(final ArticleStatusType articleStatusType) {
    this.articleStatusType = articleStatusType;
  }

  public void setMessage(final String message) {
    this.message = message;
  }
}
