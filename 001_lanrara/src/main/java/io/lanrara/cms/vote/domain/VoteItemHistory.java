/*
 * Records one ballot: a user id paired with the VoteItem that user chose. create builds an unsaved
 * row, and VoteItemHistoryRepository counts and looks up these rows. The entity is indexed for
 * search by user id and by the chosen item's id.
 */
package io.lanrara.cms.vote.domain;

import io.lanrara.cms.vote.service.exception.VoteException;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.Historical;
import io.lanrara.common.jpa.domain.template.SoftDelete;

import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

/**
 * Mapped to T_VOTE_ITEM_HISTORY, indexed for Hibernate Search, and cached read-write in the
 * vote-entity region.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_VOTE_ITEM_HISTORY")
@Indexed
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "vote-entity")
public class VoteItemHistory implements Historical, SoftDelete {
    @Id
    @IdGenerator
    protected Long id;
    /**
     * The user id is stored as plain text and indexed as a keyword for exact matches.
     */
    @Column(name = "USER_ID")
    @IndexField
    @KeywordField
    protected String userId;
    /**
     * Required link with only REFRESH cascading, so saving a history never changes the item.
     */
    @ManyToOne(targetEntity = VoteItem.class, cascade = CascadeType.REFRESH, optional = false)
    @JoinColumn(name = "ITEM_ID")
    @IndexField
    protected VoteItem voteItem;

    protected VoteItemHistory() {
    }

    /**
     * Sets both fields without checking them, so a null item or user id passes through. The
     * history is not added to the item's voteItemHistories list, so the caller must save it.
     */
    public static VoteItemHistory create(VoteItem voteItem, String userId) throws VoteException {
        VoteItemHistory history = new VoteItemHistory();
        history.setVoteItem(voteItem);
        history.setUserId(userId);
        return history;
    }

    /**
     * Index field derived from voteItem; the dependency tells Hibernate Search to reindex this
     * history when voteItem changes.
     */
    @GenericField(name = "voteItemId")
    @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "voteItem")))
    public Long voteItemId() {
        // Throws a NullPointerException if voteItem is unset.
        return this.voteItem.getId();
    }

    /**
     * Compares id, user id and item id. Both sides need a voteItem set, or the item id lookup
     * throws.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VoteItemHistory)) return false;
        VoteItemHistory that = (VoteItemHistory) o;
        return Objects.equals(getId(), that.getId()) &&
                Objects.equals(getUserId(), that.getUserId()) &&
                Objects.equals(getVoteItem().getId(), that.getVoteItem().getId());
    }

    /**
     * Uses the same three values as equals, so equal histories always hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getId(), getUserId(), getVoteItem().getId());
    }

    /**
     * Prints only the item id, so the output does not pull in the item's vote or its other
     * histories.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("id", this.id)
                .append("userId", this.userId)
                .append("voteItem", this.voteItem.getId())
                .append("createdAt", this.getCreatedAt())
                .toString();
    }

    public Long getId() {
        return id;
    }

    public String getUserId() {
        return userId;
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
