/*
 * VoteItem is a JPA entity for one selectable option of a Vote, placed by its priority within that
 * vote. It owns the VOTE_ID foreign key that links it to the parent, and its participation
 * histories are cascaded and orphan-removed with it. equals and hashCode combine the item's id
 * with its parent vote.
 */
package io.lanrara.cms.survey.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.NameDescription;
import io.lanrara.common.jpa.domain.template.Priority;
import io.lanrara.common.jpa.domain.template.SoftDelete;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Getter
@Setter
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_VOTE_ITEM")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "survey-entity")
@Description(name = "선택 옵션", comment = "선택 옵션 정보")
public class VoteItem implements EssentialEntity<VoteItem>,
        SoftDelete<VoteItem>,
        NameDescription<VoteItem>,
        Priority<VoteItem> {
    @Id
    @IdGenerator
    protected Long id;
    /**
     * This is the owning side, and optional=false means an item needs its vote set before it is
     * persisted. Only REFRESH cascades, so saving an item never saves the vote.
     */
    @ManyToOne(targetEntity = Vote.class, cascade = CascadeType.REFRESH, optional = false)
    @JoinColumn(name = "VOTE_ID")
    @IndexField
    @Description(name = "투표 ID", comment = "투표 정보")
    protected Vote vote;
    /**
     * Mapped by VoteItemHistory.voteItem (its ITEM_ID column). Histories are removed together with
     * the item.
     */
    @OneToMany(
            targetEntity = VoteItemHistory.class,
            mappedBy = "voteItem",
            cascade = CascadeType.ALL,
            orphanRemoval = true
    )
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "survey-collection")
    @BatchSize(size = 20)
    @Description(name = "선택 옵션 참여 이력", comment = "선택 옵션 참여 이력")
    protected List<VoteItemHistory> voteItemHistories = new ArrayList<>();

    /**
     * Protected but reachable inside this package, which is how Vote.create instantiates items.
     */
    protected VoteItem() {
    }

    /**
     * Two items match only when both the id and the parent vote match. Because Vote.equals and
     * Vote.hashCode never touch items, comparing parents does not recurse back into this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VoteItem voteItem)) {
            return false;
        }
        return Objects.equals(getId(), voteItem.getId())
                && Objects.equals(getVote(), voteItem.getVote());
    }

    /**
     * This hash also mixes in the parent vote, whose own hash is its id alone.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getId(), getVote());
    }

    /**
     * Printing only the parent's id keeps Vote.toString, which lists its items, from looping.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("id", id)
                .append("vote", vote.getId())
                .append("priority", getPriority())
                .append("name", getName())
                .append("description", getDescription())
                .append("audit", getAudit())
                .toString();
    }

}
