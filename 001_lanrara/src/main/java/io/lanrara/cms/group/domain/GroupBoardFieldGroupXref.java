/*
 * Maps one row of T_GROUP_BOARD_FIELD_GROUP_XREF, a join entity that ties one GroupBoard to one
 * FieldGroup, so a board gets several field groups through several rows. Both links are required
 * many-to-one foreign keys, GROUP_ID and GROUP_BOARD_ID. JPA uses the protected no-arg
 * constructor, and the setters then fill the row. It is cached read-write in the board-entity
 * region.
 */
package io.lanrara.cms.group.domain;

import io.lanrara.cms.field.domain.FieldGroup;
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

@Entity
@Table(name = "T_GROUP_BOARD_FIELD_GROUP_XREF")
@Inheritance(strategy = InheritanceType.JOINED)
@Cache(region = "board-entity", usage = CacheConcurrencyStrategy.READ_WRITE)
public class GroupBoardFieldGroupXref implements EssentialEntity {

    @Id
    @IdGenerator
    protected Long id;

    /**
     * Cascade is REFRESH only, so persisting or removing this row does not cascade to the field
     * group or the board, and both must already exist when the row is saved.
     */
    @ManyToOne(targetEntity = FieldGroup.class, cascade = CascadeType.REFRESH, optional = false)
    @JoinColumn(name = "GROUP_ID")
    @IndexField
    protected FieldGroup fieldGroup;

    @ManyToOne(targetEntity = GroupBoard.class, cascade = CascadeType.REFRESH, optional = false)
    @JoinColumn(name = "GROUP_BOARD_ID")
    @IndexField
    protected GroupBoard groupBoard;

    protected GroupBoardFieldGroupXref() {

    }

    public Long getId() {
        return id;
    }

    public FieldGroup getFieldGroup() {
        return fieldGroup;
    }

    public GroupBoard getGroupBoard() {
        return groupBoard;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setFieldGroup(final FieldGroup fieldGroup) {
        this.fieldGroup = fieldGroup;
    }

    public void setGroupBoard(final GroupBoard groupBoard) {
        this.groupBoard = groupBoard;
    }
}
