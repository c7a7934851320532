/*
 * A JPA entity, stored in T_BOARD_FIELD_GROUP_XREF, that links one board to one field group, so
 * each row records a single board–group pairing. Rows are cached in the "board-entity"
 * second-level region with read-write concurrency. Both links are required many-to-one
 * associations that cascade only refresh, so saving or removing a link never saves or removes the
 * board or the group. Instances are built with the protected no-arg constructor and then filled in
 * through the setters.
 */
package io.lanrara.cms.board.domain;

import io.lanrara.cms.field.domain.FieldGroup;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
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

/**
 * 게시판에 필드 그룹 연결 정보<T_BOARD_FIELD_GROUP_XREF> 테이블
 *
 * <p>
 * 각 게시판에 정의된 필드 그룹에 대한 정보를 저장한다.
 * </p>
 *
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_BOARD_FIELD_GROUP_XREF")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "board-entity")
@Description(name = "게시판 추가 필드 매핑", comment = "게시판에 연결된 필드 그룹 매핑 정보")
public class BoardFieldGroupXref implements EssentialEntity<BoardFieldGroupXref>
{
    @Id
    @IdGenerator
    protected Long id;

    /**
     * Required at the mapping level (optional = false), so a link without a field group cannot be
     * stored; refreshing the link also re-reads the group.
     */
    @ManyToOne(targetEntity = FieldGroup.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "GROUP_ID")
    @IndexField
    @Description(name = "필드 그룹 ID", comment = "필드 그룹 정보")
    protected FieldGroup fieldGroup;

    @ManyToOne(targetEntity = Board.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "BOARD_ID")
    @IndexField
    @Description(name = "게시판 ID", comment = "게시판 정보")
    protected Board board;

    /**
     * Protected so that JPA can instantiate the entity while code outside the package and its
     * subclasses cannot create it directly.
     */
    protected BoardFieldGroupXref()
    {
    }

    @Override
    public Long getId()
    {
        return id;
    }

    public FieldGroup getFieldGroup()
    {
        return fieldGroup;
    }

    public Board getBoard()
    {
        return board;
    }

    public void setId(final Long id)
    {
        this.id = id;
    }

    public void setFieldGroup(final FieldGroup fieldGroup)
    {
        this.fieldGroup = fieldGroup;
    }

    public void setBoard(final Board board)
    {
        this.board = board;
    }
}
