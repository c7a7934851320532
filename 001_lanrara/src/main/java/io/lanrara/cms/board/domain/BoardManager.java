/*
 * A JPA entity, stored in T_BOARD_MANAGER, that grants one user a manager role on one board, with
 * a role type saved beside the two links. It is indexed by Hibernate Search: the type is indexed
 * as a keyword through BoardManagerTypeValueBridge, and the user's id is exposed as the
 * "managerId" field. Callers can fill it either through the chainable withX methods or through the
 * plain setters. Both kinds mutate this instance. Equality is based on the ids of the board and
 * the user rather than on the entity objects themselves.
 */
package io.lanrara.cms.board.domain;

import io.lanrara.cms.board.service.BoardManagerTypeValueBridge;
import io.lanrara.cms.board.service.type.BoardManagerType;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.user.domain.User;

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
import org.hibernate.search.mapper.pojo.bridge.mapping.annotation.ValueBridgeRef;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_BOARD_MANAGER")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "group-entity")
@Indexed
@Description(name = "게시판 관리자", comment = "게시판 관리자 정보")
public class BoardManager implements EssentialEntity<BoardManager>
{
    @Id
    @IdGenerator
    protected Long id;

    @ManyToOne(targetEntity = Board.class, cascade = CascadeType.REFRESH, optional = false)
    @JoinColumn(name = "BOARD_ID")
    @IndexField
    @Description(name = "게시판 ID", comment = "게시판 정보")
    protected Board board;

    @ManyToOne(targetEntity = User.class, cascade = CascadeType.REFRESH, optional = false)
    @JoinColumn(name = "USER_ID")
    @IndexField
    @Description(name = "User ID", comment = "게시판 관리자의 User ID")
    protected User user;

    /**
     * Nullable column; the getter reports null as MASTER, but equals, hashCode and toString read
     * this raw field, so a null value and MASTER do not compare as equal.
     */
    @Column(name = "BOARD_MANAGER_TYPE")
    @KeywordField(valueBridge = @ValueBridgeRef(type = BoardManagerTypeValueBridge.class), name = "boardManagerType")
    @IndexField
    @Description(name = "관리자 유형", comment = "관리자 유형. 일반 관리자와 슈퍼 관리자로 구분된다.")
    protected BoardManagerType boardManagerType;

    /**
     * Indexed under "managerId", and the dependency on "user" makes Hibernate Search re-index this
     * value when the user association changes. It requires user to be set because it dereferences
     * user directly.
     */
    @Override
    @GenericField(name = "managerId")
    @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "user")))
    public String getUserId()
    {
        return user.getId();
    }

    /**
     * Fluent setter: it changes this object and returns the same instance instead of a copy, so
     * chained calls all act on one entity.
     */
    @Override
    public BoardManager withId(Long id)
    {
        this.id = id;
        return this;
    }

    public BoardManager withBoard(Board board)
    {
        this.board = board;
        return this;
    }

    public BoardManager withUser(User user)
    {
        this.user = user;
        return this;
    }

    public BoardManager withBoardManagerType(BoardManagerType boardManagerType)
    {
        this.boardManagerType = boardManagerType;
        return this;
    }

    /**
     * Supplies the default role, so a row whose column is null reads as MASTER.
     */
    public BoardManagerType getBoardManagerType()
    {
        return boardManagerType == null ? BoardManagerType.MASTER : boardManagerType;
    }

    /**
     * Requires the same concrete class, then compares the id, the board id, the user id and the
     * raw type. Both sides must have a non-null board and user, because getId is called on each
     * without a null check.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BoardManager that = (BoardManager) o;
        return Objects.equals(id, that.id) && Objects.equals(board.getId(), that.board.getId()) && Objects.equals(user.getId(), that.user.getId()) && Objects.equals(boardManagerType, that.boardManagerType);
    }

    /**
     * Hashes the same four values that equals compares, which keeps the two methods consistent.
     */
    @Override
    public int hashCode()
    {
        return Objects.hash(id, board.getId(), user.getId(), boardManagerType);
    }

    /**
     * Prints only the board and user ids, and an empty string when either one is unset, so it is
     * usable on partly built instances.
     */
    @Override
    public String toString()
    {
        return new ToStringBuilder(this)
                .append("id", id)
                .append("board", board != null ? board.getId() : "")
                .append("user", user != null ? user.getId() : "")
                .append("boardManagerType", boardManagerType)
                .toString();
    }

    @Override
    public Long getId()
    {
        return id;
    }

    public Board getBoard()
    {
        return board;
    }

    @Override
    public User getUser()
    {
        return user;
    }

    public void setId(final Long id)
    {
        this.id = id;
    }

    public void setBoard(final Board board)
    {
        this.board = board;
    }

    @Override
    public void setUser(final User user)
    {
        this.user = user;
    }

    public void setBoardManagerType(final BoardManagerType boardManagerType)
    {
        this.boardManagerType = boardManagerType;
    }
}
