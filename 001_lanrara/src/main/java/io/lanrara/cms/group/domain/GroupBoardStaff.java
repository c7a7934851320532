/*
 * Maps T_GROUP_BOARD_STAFF, where each row links one required GroupBoard to one required Member as
 * that board's staff. Rows come from create(), which sets both links and leaves the id to the id
 * generator on persist. Identity for equals and hashCode is the pair of board id and member
 * userId, not the row id, so two rows are equal before either is saved. The entity is indexed for
 * search and cached read-write in the group-entity region.
 */
package io.lanrara.cms.group.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.EssentialEntity;

import java.util.Objects;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;

@Indexed
@Entity
@Table(name = "T_GROUP_BOARD_STAFF")
@Inheritance(strategy = InheritanceType.JOINED)
@Cache(region = "group-entity", usage = CacheConcurrencyStrategy.READ_WRITE)
@Description(name = "게시판 관리자 정보", comment = "각 게시판 별 관리자 정보")
public class GroupBoardStaff implements EssentialEntity {

    private static final long serialVersionUID = 4387059907864178585L;
    @Id
    @IdGenerator(separate = true, separateIdTable = "group")
    private Long id;

    @ManyToOne(targetEntity = GroupBoard.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "BOARD_ID")
    @IndexField
    private GroupBoard groupBoard;

    @ManyToOne(targetEntity = Member.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "MEMBER_ID")
    @IndexField
    private Member member;

    protected GroupBoardStaff() {

    }

    /**
     * Two rows are equal when they share the board id and the member userId, even if their own ids
     * differ or are still null. A row whose groupBoard or member is null throws
     * NullPointerException here.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GroupBoardStaff)) return false;
        GroupBoardStaff that = (GroupBoardStaff) o;
        return Objects.equals(getGroupBoard().getId(), that.getGroupBoard().getId()) &&
                Objects.equals(getMember().getUserId(), that.getMember().getUserId());
    }

    @Override
    public int hashCode() {
        // Hashes the same two values that equals compares, so equal rows fall in the same HashSet
        // bucket. If a link changes after the row is put in such a set, its hash changes too and
        // the set no longer finds it.
        return Objects.hash(getGroupBoard().getId(), getMember().getUserId());
    }

    @Override
    public String toString() {
        // Prints only the ids of the board and the member, not the full objects. The member part
        // uses the member id, while equals uses the member userId.
        return new ToStringBuilder(this)
                .append("id", id)
                .append("groupBoard", groupBoard.getId())
                .append("member", member.getId())
                .toString();
    }

    /**
     * Neither argument is checked here, so a null board or member is not rejected until it is
     * used.
     */
    public static GroupBoardStaff create(GroupBoard groupBoard, Member member) {

        GroupBoardStaff groupBoardStaff = new GroupBoardStaff();
        groupBoardStaff.setGroupBoard(groupBoard);
        groupBoardStaff.setMember(member);

        return groupBoardStaff;
    }

    public Long getId() {
        return id;
    }

    public GroupBoard getGroupBoard() {
        return groupBoard;
    }

    public Member getMember() {
        return member;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setGroupBoard(final GroupBoard groupBoard) {
        this.groupBoard = groupBoard;
    }

    public void setMember(final Member member) {
        this.member = member;
    }
}
