/*
 * One selectable option of a Vote, joined to its parent through VOTE_ID, and owning the histories
 * that record who picked it. Vote.create builds items and sets their vote. Priority, name,
 * description and soft delete state come from the implemented interfaces.
 */
package io.lanrara.cms.vote.domain;

import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.NameDescription;
import io.lanrara.common.jpa.domain.template.Priority;
import io.lanrara.common.jpa.domain.template.SoftDelete;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_VOTE_ITEM")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "vote-entity")
public class VoteItem implements EssentialEntity, SoftDelete, NameDescription, Priority {
    @Id
    @IdGenerator
    protected Long id;
    /**
     * Required link with only REFRESH cascading, so saving an item never saves its vote; items are
     * stored through the vote's own cascade.
     */
    @ManyToOne(targetEntity = Vote.class, cascade = CascadeType.REFRESH, optional = false)
    @JoinColumn(name = "VOTE_ID")
    @IndexField
    protected Vote vote;
    /**
     * Mapped by VoteItemHistory.voteItem (its ITEM_ID column). Cascade ALL with orphan removal:
     * removing an item, or dropping a history from this list, deletes the history rows.
     */
    @OneToMany(targetEntity = VoteItemHistory.class, mappedBy = "voteItem", cascade = CascadeType.ALL, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "vote-collection")
    @BatchSize(size = 20)
    protected List<VoteItemHistory> voteItemHistories = new ArrayList<>();

    /**
     * Kept for JPA; Vote.create reaches it from the same package.
     */
    protected VoteItem() {
    }

    /**
     * Compares the id and the parent vote. The parent comparison uses Vote.equals, which checks
     * the vote's id, alias and name.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VoteItem)) return false;
        VoteItem voteItem = (VoteItem) o;
        return Objects.equals(getId(), voteItem.getId()) &&
                Objects.equals(getVote(), voteItem.getVote());
    }

    /**
     * Hashes the id together with the vote, and the vote contributes only its own id.
     */
    @Override
    public int hashCode() {

        return Objects.hash(getId(), getVote());
    }

    /**
     * Prints only the parent's id, which avoids a cycle with Vote.toString; the vote must be set,
     * or this throws a NullPointerException.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("id", this.id)
                .append("vote", this.vote.getId())
                .append("priority", this.getPriority())
                .append("name", this.getName())
                .append("description", this.getDescription())
                .append("audit", this.getAudit())
                .toString();
    }

    public Long getId() {
        return id;
    }

    public Vote getVote() {
        return vote;
    }

    public List<VoteItemHistory> getVoteItemHistories() {
        return voteItemHistories;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setVote(final Vote vote) {
        this.vote = vote;
    }

    public void setVoteItemHistories(final List<VoteItemHistory> voteItemHistories) {
        this.voteItemHistories = voteItemHistories;
    }
}
