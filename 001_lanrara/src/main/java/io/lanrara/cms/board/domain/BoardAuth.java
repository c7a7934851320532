/*
 * Holds one permission rule of a board: which article operation, given by the manage type, is
 * allowed under which access condition, given by the auth type. Board.setBoardAuths creates these
 * rules with the chained with* setters and points each one back at the board. The board's
 * collection owns the rules, so they are deleted when dropped from it. Both types are indexed as
 * keyword fields through their value bridges, so rules can be searched by either.
 */
package io.lanrara.cms.board.domain;

import io.lanrara.cms.board.service.ArticleManageTypeValueBridge;
import io.lanrara.cms.board.service.BoardAuthTypeValueBridge;
import io.lanrara.cms.board.service.type.ArticleManageType;
import io.lanrara.cms.board.service.type.BoardAuthType;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.SimpleAttributes;
import io.lanrara.common.jpa.domain.template.TagsMapping;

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
 * Joined inheritance lets a subclass add columns in its own table keyed by this row's id. The
 * entity shares the board-entity cache region with Board.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_BOARD_AUTH")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "board-entity")
@Indexed
@Description(name = "게시판 권한 설정 정보", comment = "게시판 권한 설정 정보. 게시물의 검색, 조회, 생성, 삭제, 수정, 데이터 다운로드, 댓글 생성에 대해 특정 조건(로그인한 사용자, 모든 사용자, 관리자 등)에서 사용할 수 있도록 설정할 때 사용")
public class BoardAuth implements EssentialEntity<BoardAuth>, SimpleAttributes<BoardAuth>, TagsMapping<BoardAuth> {

  @Id
  @IdGenerator
  protected Long id;

  /**
   * Owning side of Board.boardAuths. The link is required, and only refresh cascades to the board,
   * so persisting a rule does not persist its board.
   */
  @ManyToOne(targetEntity = Board.class,
      cascade = CascadeType.REFRESH,
      optional = false)
  @JoinColumn(name = "BOARD_ID")
  @IndexField
  @Description(name = "게시판 ID", comment = "게시판 정보")
  protected Board board;

  /**
   * Board.setBoardAuths skips any DTO without a manage type, so rules built there always carry
   * one.
   */
  @Column(name = "ARTICLE_MANAGE_TYPE")
  @IndexField
  @KeywordField(name = "articleManageType", valueBridge = @ValueBridgeRef(type = ArticleManageTypeValueBridge.class))
  @Description(name = "게시물 관리 유형", comment = "목록 조회, 조회, 생성 등과 같은 게시물 관리 유형. ArticleManageType 을 참고")
  protected ArticleManageType articleManageType;

  /**
   * Can be null on rules built by Board.setBoardAuths, which does not check it before adding the
   * rule.
   */
  @Column(name = "BOARD_AUTH_TYPE")
  @IndexField
  @KeywordField(name = "boardAuthType", valueBridge = @ValueBridgeRef(type = BoardAuthTypeValueBridge.class))
  @Description(name = "게시판 권한 유형", comment = "설정된 관리 유형에 관리자만 접근 가능, 로그인한 사용자만 접근 가능 등과 같이 접근할 수 있는 조건. BoardManageType 을 참고")
  protected BoardAuthType boardAuthType;

  /**
   * Returns this so Board.setBoardAuths can build the rule in one chained expression. The board
   * given here must be the one whose boardAuths list receives the rule, since this field, not the
   * list, is what gets stored.
   */
  public BoardAuth withBoard(Board board) {
    this.board = board;
    return this;
  }

  public BoardAuth withArticleManageType(ArticleManageType articleManageType) {
    this.articleManageType = articleManageType;
    return this;
  }

  public BoardAuth withBoardAuthType(BoardAuthType boardAuthType) {
    this.boardAuthType = boardAuthType;
    return this;
  }

  @Override
  public Long getId() {
    return id;
  }

  public Board getBoard() {
    return board;
  }

  public ArticleManageType getArticleManageType() {
    return articleManageType;
  }

  public BoardAuthType getBoardAuthType() {
    return boardAuthType;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  /**
   * Plain setter with no chaining; setting a different board here does not move the rule out of
   * the old board's list.
   */
  public void setBoard(final Board board) {
    this.board = board;
  }

  public void setArticleManageType(final ArticleManageType articleManageType) {
    this.articleManageType = articleManageType;
  }

  public void setBoardAuthType(final BoardAuthType boardAuthType) {
    this.boardAuthType = boardAuthType;
  }
}
