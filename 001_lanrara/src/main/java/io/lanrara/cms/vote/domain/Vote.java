/*
 * Persistent vote that owns its ordered items, carries the voting flags and type, and checks the
 * rules for creating a vote and for casting ballots. create validates a VoteCreateForm, then
 * rejects an alias already used in the tenant or a missing session user, then builds the vote and
 * items with priorities 1, 2, 3 and so on. update copies the editable form fields but leaves
 * alias, tenant, owner and items untouched. inspectVotable is the check before a ballot is
 * accepted.
 */
package io.lanrara.cms.vote.domain;

import io.lanrara.cms.vote.data.VoteCreateForm;
import io.lanrara.cms.vote.data.VoteUpdateForm;
import io.lanrara.cms.vote.service.VoteServiceHelper;
import io.lanrara.cms.vote.service.exception.VoteErrorType;
import io.lanrara.cms.vote.service.exception.VoteException;
import io.lanrara.cms.vote.service.type.VoteType;
import io.lanrara.cms.vote.service.type.VoteTypeValueBridge;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.comparator.PriorityComparator;
import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.AvailableDatetime;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.NameDescription;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.jpa.domain.template.TagsMapping;
import io.lanrara.common.jpa.domain.template.TenantAware;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.SortComparator;
import org.hibernate.search.mapper.pojo.bridge.mapping.annotation.ValueBridgeRef;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

/**
 * Mapped to T_VOTE with joined inheritance, indexed for Hibernate Search and cached read-write in
 * the vote-entity region. Tenant, alias, name, tags, soft delete and availability accessors come
 * from the implemented interfaces.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_VOTE")
@Indexed
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "vote-entity")
public class Vote implements EssentialEntity, TenantAware, Alias, SoftDelete, NameDescription, TagsMapping, AvailableDatetime {
    @Id
    @IdGenerator
    protected Long id;
    /**
     * Indexed as a keyword, with VoteTypeValueBridge turning the enum into its index value.
     */
    @Column(name = "VOTE_TYPE")
    @KeywordField(valueBridge = @ValueBridgeRef(type = VoteTypeValueBridge.class))
    protected VoteType voteType;
    @Column(name = "USER_ID")
    @KeywordField
    protected String userId;
    /**
     * New instances start false, but a loaded column can still be null, which is why the is*
     * accessors read these flags through BooleanUtils.
     */
    @Column(name = "ENABLE_RETRY")
    protected Boolean enableRetry = false;
    @Column(name = "IS_OPEN")
    protected Boolean openVote = false;
    @Column(name = "IS_OPEN_VOTING")
    protected Boolean openScoreOnVote = false;
    /**
     * Items load eagerly and are sorted by PriorityComparator. With cascade ALL and orphan
     * removal, items are saved along with the vote, and removing an item from this list deletes
     * its row. Loading goes in batches of 20.
     */
    @OneToMany(targetEntity = VoteItem.class, mappedBy = "vote", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "vote-collection")
    @SortComparator(PriorityComparator.class)
    @BatchSize(size = 20)
    protected List<VoteItem> voteItems = new ArrayList<>();

    /**
     * Kept for JPA; other code builds new votes through create.
     */
    protected Vote() {
    }

    /**
     * The checks run in order: form validation first, then the duplicate alias lookup, then the
     * session user. A failure at any step throws before any entity is built.
     */
    public static Vote create(VoteCreateForm form) throws Exception {
        form.validate();
        Vote vote = VoteServiceHelper.getVoteService().findVoteByAlias(form.getTenantAlias(), form.getAlias());
        if (vote != null) {
            throw new VoteException("alias", VoteErrorType.DUPLICATED_ALIAS);
        }
        User user = UserServiceHelper.getCurrentUserData();
        if (user == null) {
            throw new VoteException(VoteErrorType.NO_SESSION);
        }

        vote = new Vote();
        // The owner is taken from the session user, never from the form.
        vote.setUserId(user.getId());
        // tenantable
        vote.setTenantAlias(form.getTenantAlias());
        // alias
        vote.setAlias(form.getAlias());
        // name description tags
        vote.setName(form.getName());
        vote.setDescription(form.getDescription());
        vote.setTags(form.getTags());
        // votable
        vote.setVoteType(EnumTypeUtil.getEnumType(VoteType.class, form.getVoteType()));
        vote.setEnableRetry(form.isEnableRetry());
        vote.setOpenVote(form.isOpenVote());
        vote.setOpenScoreOnVote(form.isOpenScoreOnVote());
        // availability
        vote.setAvailableAt(form.getAvailableAt());
        vote.setAvailableUntil(form.getAvailableUntil());

        // Priority follows form order starting at 1, so three form items get priorities 1, 2 and
        // 3.
        int priority = 1;
        for (VoteCreateForm.VoteCreateItem item : form.getItems()) {
            VoteItem voteItem = new VoteItem();
            // The item side holds VOTE_ID (mappedBy = "vote") and that join is not optional, so
            // the back reference must be set before saving.
            voteItem.setVote(vote);
            voteItem.setName(item.getName());
            voteItem.setDescription(item.getDescription());
            voteItem.setPriority(priority++);
            vote.addItem(voteItem);
        }

        return vote;
    }

    /**
     * Adds to the list only; setting the item's vote is left to the caller, as create does.
     */
    private void addItem(VoteItem voteItem) {
        this.voteItems.add(voteItem);
    }

    /**
     * A null column reads as false, and so do the two other flags below.
     */
    public boolean isEnableRetry() {
        return BooleanUtils.toBoolean(this.enableRetry);
    }

    public boolean isOpenVote() {
        return BooleanUtils.toBoolean(this.openVote);
    }

    public boolean isOpenScoreOnVote() {
        return BooleanUtils.toBoolean(this.openScoreOnVote);
    }

    /**
     * Compares id, alias and name. Two unsaved votes with null ids are therefore equal when their
     * alias and name match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Vote)) return false;
        Vote vote = (Vote) o;
        return Objects.equals(getId(), vote.getId()) &&
                Objects.equals(getAlias(), vote.getAlias()) &&
                Objects.equals(getName(), vote.getName());
    }

    /**
     * Hashes only the id, which stays consistent with equals because equal votes always share an
     * id.
     */
    @Override
    public int hashCode() {

        return Objects.hash(getId());
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("id", this.id)
                .append("alias", this.getAlias())
                .append("voteType", this.getVoteType() == null ? "" : this.getVoteType().getType())
                .append("name", this.getName())
                .append("description", this.getDescription())
                .append("tags", StringUtil.merge(this.getTags()))
                .append("enableRetry", this.isEnableRetry())
                .append("openVote", this.isOpenVote())
                .append("openScoreOnVote", this.isOpenScoreOnVote())
                .append("active", this.isActive())
                .append("availableAt", this.getAvailableAt())
                .append("availableUntil", this.getAvailableUntil())
                .append("audit", this.getAudit())
                .append("voteItems", this.voteItems)
                .toString();
    }

    /**
     * Checks that the vote is active, then, when it is not available now, reports not started
     * before ended. It never returns false: it either throws a VoteException or returns true.
     */
    public boolean inspectVotable() throws VoteException {
        if (!this.isActive()) {
            throw new VoteException(VoteErrorType.NOT_ACTIVE_VOTE);
        }
        if (!this.isAvailableNow()) {
            if (!this.isStartedNow()) {
                throw new VoteException(VoteErrorType.NOT_STARTED_VOTE);
            }
            if (this.isEndedNow()) {
                throw new VoteException(VoteErrorType.ENDED_VOTE);
            }
        }
        return true;
    }

    /**
     * Changes only the editable fields; alias, tenant, owner and items keep their values.
     */
    public void update(VoteUpdateForm form) {
        setName(form.getName());
        setDescription(form.getDescription());
        setTags(form.getTags());
        setVoteType(EnumTypeUtil.getEnumType(VoteType.class, form.getVoteType()));
        setEnableRetry(form.isEnableRetry());
        setOpenVote(form.isOpenVote());
        setOpenScoreOnVote(form.isOpenScoreOnVote());
        setAvailableAt(form.getAvailableAt());
        setAvailableUntil(form.getAvailableUntil());
    }

    public Long getId() {
        return id;
    }

    public VoteType getVoteType() {
        return voteType;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    public Boolean getEnableRetry() {
        return enableRetry;
    }

    public Boolean getOpenVote() {
        return openVote;
    }

    public Boolean getOpenScoreOnVote() {
        return openScoreOnVote;
    }

    /**
     * Returns the managed list itself, so adding or removing items here is what cascade and orphan
     * removal act on.
     */
    public List<VoteItem> getVoteItems() {
        return voteItems;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setVoteType(final VoteType voteType) {
        this.voteType = voteType;
    }

    @Override
    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public void setEnableRetry(final Boolean enableRetry) {
        this.enableRetry = enableRetry;
    }

    public void setOpenVote(final Boolean openVote) {
        this.openVote = openVote;
    }

    public void setOpenScoreOnVote(final Boolean openScoreOnVote) {
        this.openScoreOnVote = openScoreOnVote;
    }

    public void setVoteItems(final List<VoteItem> voteItems) {
        this.voteItems = voteItems;
    }
}
