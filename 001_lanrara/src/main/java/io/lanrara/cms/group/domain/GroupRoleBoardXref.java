/*
 * JPA entity that records which board one group role may manage, stored in its own table and
 * cached read-write in the shared second-level cache region for group entities. The role is a
 * required many-to-one reference whose refresh cascades from this link. The board is kept only as
 * a raw id, with no mapped relationship. Equality and hashing cover id, role and board id
 * together, so an instance's hash code changes whenever any of them is set after it has been put
 * into a hash-based collection.
 */
package io.lanrara.cms.group.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.template.EssentialEntity;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.util.Objects;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_GROUP_ROLE_BOARD_XREF")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "group-entity")
@Description(name = "권한 별 게시판 관리 정보", comment = "각 권한이 어떤 게시판을 관리할 수 있는지에 대한 정보 관리")
public class GroupRoleBoardXref implements EssentialEntity {
    private static final long serialVersionUID = 7832779151995355683L;

    @Id
    @IdGenerator
    private Long id;

    /**
     * Required link to the owning role; refreshing this entity also refreshes the role, and no
     * other operation cascades to it.
     */
    @ManyToOne(targetEntity = GroupRole.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "ROLE_ID")
    @Description(name = "그룹 권한 ID", comment = "그룹 권한 정보")
    private GroupRole groupRole;

    /**
     * Plain id with no foreign-key mapping, so nothing here checks that the board exists.
     */
    @Column(name = "BOARD_ID")
    @Description(name = "게시판 ID", comment = "게시판 ID")
    private Long boardId;

    /**
     * No-argument constructor needed by JPA; callers fill instances through the setters.
     */
    protected GroupRoleBoardXref() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        GroupRoleBoardXref that = (GroupRoleBoardXref) o;
        // Two unsaved links with null ids are still equal when their role and board id match,
        // because the role is compared through its own equals.
        return Objects.equals(id, that.id) && Objects.equals(groupRole, that.groupRole) && Objects.equals(boardId, that.boardId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, groupRole, boardId);
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("id", id)
                .append("groupRole", groupRole)
                .append("boardId", boardId)
                .toString();
    }

    @Override
    public Long getId() {
        return id;
    }

    public GroupRole getGroupRole() {
        return groupRole;
    }

    public Long getBoardId() {
        return boardId;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setGroupRole(final GroupRole groupRole) {
        this.groupRole = groupRole;
    }

    public void setBoardId(final Long boardId) {
        this.boardId = boardId;
    }
}
