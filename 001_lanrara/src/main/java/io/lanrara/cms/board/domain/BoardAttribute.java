/*
 * Maps an extra attribute row attached to exactly one board, with its content defined by the
 * Attribute template. The board link is required and cascades only refresh, so saving an attribute
 * never saves its board. boardId() exposes the board's id as an indexed field. Its indexing
 * dependency tells Hibernate Search to recompute that field when the board reference changes.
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
@Table(name = "T_BOARD_ATTRIBUTE")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "board-entity")
@Indexed
@Description(name = "게시판 추가 속성 정보", comment = "게시판 추가 속성 정보")
public class BoardAttribute implements EssentialEntity<BoardAttribute>, Attribute<BoardAttribute> {

  @Id
  @IdGenerator
  protected Long id;

  /**
   * Owning side of the link, stored in BOARD_ID and required on every row.
   */
  @ManyToOne(targetEntity = Board.class,
      cascade = CascadeType.REFRESH,
      optional = false)
  @JoinColumn(name = "BOARD_ID")
  @IndexField
  @Description(name = "게시판 ID", comment = "게시판 정보")
  protected Board board;

  /**
   * Reads through board, so it relies on board being set, as the non-optional mapping requires.
   */
  @GenericField(name = "boardId")
  @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "board")))
  public Long boardId() {
    return board.getId();
  }

  @Override
  public Long getId() {
    return id;
  }

  public Board getBoard() {
    return board;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  public void setBoard(final Board board) {
    this.board = board;
  }
}
