/*
 * Records that one user chose one vote item option. It is stored in T_VOTE_ITEM_HISTORY with
 * joined inheritance, kept in the read-write "survey-entity" second-level cache region, and
 * indexed by Hibernate Search. Instances are built through create, which links the item and the
 * user. voteItemId exposes the item's id as a derived index field. equals, hashCode, toString and
 * voteItemId all read voteItem, so it must be set before any of them is called.
 */
package io.lanrara.cms.survey.domain;

import io.lanrara.cms.survey.service.exception.VoteException;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.Historical;
import io.lanrara.common.jpa.domain.template.SoftDelete;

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
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_VOTE_ITEM_HISTORY")
@Indexed
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "survey-entity")
@Description(name = "선택 옵션 참여 이력", comment = "선택 옵션 참여 이력")
public class VoteItemHistory implements Historical, SoftDelete {

    @Id
    @IdGenerator
    protected Long id;

    /**
     * Indexed as a keyword field, so searches match the whole user id exactly rather than split
     * into tokens.
     */
    @Column(name = "USER_ID")
    @IndexField
    @KeywordField
    @Description(name = "참여 User ID", comment = "참여 User ID")
    protected String userId;

    /**
     * Required link to the chosen option. Only REFRESH cascades, so saving or deleting a history
     * never saves or deletes the VoteItem; the item must already be persisted.
     */
    @ManyToOne(targetEntity = VoteItem.class, cascade = CascadeType.REFRESH, optional = false)
    @JoinColumn(name = "ITEM_ID")
    @IndexField
    @Description(name = "선택 옵션 ID", comment = "투표 항목에 대한 선택 옵션 정보")
    protected VoteItem voteItem;

    /**
     * No-argument constructor for JPA; application code goes through create.
     */
    protected VoteItemHistory() {}

    /**
     * Sets the item and the user and leaves id null for the generator. VoteException is declared,
     * but nothing in this body throws it.
     */
    public static VoteItemHistory create(VoteItem voteItem, String userId) throws VoteException {
        VoteItemHistory history = new VoteItemHistory();
        history.setVoteItem(voteItem);
        history.setUserId(userId);

        return history;
    }

    /**
     * Index-only field holding voteItem.getId(); the IndexingDependency on voteItem makes
     * Hibernate Search reindex this entity when the link changes.
     */
    @GenericField(name = "voteItemId")
    @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "voteItem")))
    public Long voteItemId() { return this.voteItem.getId(); }

    /**
     * Equality uses id, userId and the linked item's id. Two unsaved records for the same user and
     * item are therefore equal, because both ids are null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VoteItemHistory that)) return false;
        return Objects.equals(getId(), that.getId())
            && Objects.equals(getUserId(), that.getUserId())
            && Objects.equals(getVoteItem().getId(), that.getVoteItem().getId());
    }

    /**
     * Uses the same three values as equals, so the hash changes once persisting assigns the id; a
     * record put in a hash set before saving may not be found there afterwards.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getId(), getUserId(), getVoteItem().getId());
    }

    @Override
    public String toString() {
        // Prints the item's id instead of the whole VoteItem. createdAt comes from getCreatedAt,
        // which is inherited from one of the implemented interfaces.
        return new ToStringBuilder(this)
            .append("id", this.id)
            .append("userId", this.userId)
            .append("voteItem", this.voteItem.getId())
            .append("createdAt", getCreatedAt())
            .toString();
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Overrides an accessor declared by one of the implemented interfaces.
     */
    @Override
    public String getUserId() {
        return this.userId;
    }

    public VoteItem getVoteItem() {
        return voteItem;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public void setVoteItem(final VoteItem voteItem) {
        this.voteItem = voteItem;
    }
}
