/*
 * Vote is a JPA entity for a single-question vote whose options are VoteItem children. create
 * builds a new vote from a VoteCreateForm, and update rewrites the editable settings of an
 * existing vote from a VoteUpdateForm. Both clamp the multi-select limit by the same rule: create
 * measures against the form's item list, and update measures against the stored items. The two
 * inspect methods are called at voting time. One checks the vote's active state and time window,
 * and the other checks a submitted id list against this vote's items and that limit.
 */
package io.lanrara.cms.survey.domain;

import io.lanrara.cms.survey.data.VoteCreateForm;
import io.lanrara.cms.survey.data.VoteUpdateForm;
import io.lanrara.cms.survey.service.VoteServiceHelper;
import io.lanrara.cms.survey.service.exception.VoteErrorType;
import io.lanrara.cms.survey.service.exception.VoteException;
import io.lanrara.cms.survey.service.type.VoteType;
import io.lanrara.cms.survey.service.type.VoteTypeValueBridge;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.comparator.PriorityComparator;
import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.AvailableDatetime;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.NameDescription;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.jpa.domain.template.TagsMapping;
import io.lanrara.common.jpa.domain.template.TenantAlias;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.StringUtil;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.SortComparator;
import org.hibernate.search.mapper.pojo.bridge.mapping.annotation.ValueBridgeRef;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

import static io.lanrara.cms.survey.service.exception.VoteErrorType.DUPLICATED_ALIAS;
import static io.lanrara.cms.survey.service.exception.VoteErrorType.ENDED_VOTE;
import static io.lanrara.cms.survey.service.exception.VoteErrorType.EXCEED_VOTE_ITEMS;
import static io.lanrara.cms.survey.service.exception.VoteErrorType.NO_SESSION;
import static io.lanrara.cms.survey.service.exception.VoteErrorType.NO_VOTE_ITEMS;
import static io.lanrara.cms.survey.service.exception.VoteErrorType.NOT_ACTIVE_VOTE;
import static io.lanrara.cms.survey.service.exception.VoteErrorType.NOT_STARTED_VOTE;
import static io.lanrara.cms.survey.service.exception.VoteErrorType.VOTE_ITEM_NOT_FOUND;
import static io.lanrara.cms.survey.service.type.VoteType.GENERAL;

/**
 * Single-question vote entity. Options live in voteItems, and each option belongs back to this
 * vote. Voting rules are enforced by inspectVotable and inspectSelectedVoteItems, which either
 * return true or throw VoteException and never return false.
 */
@Getter
@Setter
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_VOTE")
@Indexed
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "survey-entity")
@Description(
        name = "설문",
        comment = "설문 조사 모듈은 기본적으로 설문 문항, 문항에 대한 선택 옵션, 투표 시작시간과 종료시간과 결과 화면으로 이뤄저 있으며,"
                + " 현재 설문 조사 모듈은 Survey 와 Vote 를 제공하고 있다.  Vote 는 하나의 질문에 대해 선택 항목(주관식 불가)만 설정해서 사용할 수 있으며,"
                + " Survey 는 여러 질문을 만들고 각각의 질문에는 선택 항목(주관식 가능)을 설정할 수 있다. 각각의 질문에 대해 에디터를 통해 설명 문구를 추가할 수 있으며,"
                + " 설문 항목들을 그룹핑하여 유사한 항목들을 카테고라이징 할 수 있다."
)
public class Vote implements EssentialEntity<Vote>,
        TenantAlias<Vote>,
        Alias<Vote>,
        SoftDelete<Vote>,
        NameDescription<Vote>,
        TagsMapping<Vote>,
        AvailableDatetime<Vote> {
    /**
     * hashCode uses only this id, so unsaved votes (null id) share a hash, while equals also
     * compares alias and name.
     */
    @Id
    @IdGenerator
    protected Long id;
    /**
     * Indexed as a keyword through VoteTypeValueBridge. create passes GENERAL as the fallback when
     * resolving the form value, and update passes no fallback.
     */
    @Column(name = "VOTE_TYPE")
    @KeywordField(valueBridge = @ValueBridgeRef(type = VoteTypeValueBridge.class))
    @Description(name = "설문 유형", comment = "설문 유형. 현재는 GENERAL(일반)만 지원하고 있다.")
    protected VoteType voteType;
    /**
     * Stored as a nullable Boolean; read it through isEnableRetry, which turns null into false.
     */
    @Column(name = "ENABLE_RETRY")
    @Description(name = "재시도 가능 여부", comment = "한번 투표한 경우 취소하고 다시 투표할 수 있게 할 것인지")
    protected Boolean enableRetry = false;
    @Column(name = "ENABLE_MULTI_SELECT")
    @Description(name = "멀티 선택 가능 여부", comment = "멀티 선택 가능 여부")
    protected Boolean enableMultiSelect = false;
    /**
     * The default of 2 holds only on a bare instance. create and update always overwrite it with 1
     * when multi-select is off, and otherwise with a value no greater than the item count.
     */
    @Column(name = "ENABLE_MULTI_SELECT_COUNT")
    @Description(name = "멀티 선택시 최대 선택 가능 수", comment = "멀티 Select 를 몇개 까지 선택할 수 있을지 여부, 2부터 가능하며, VoteItem 수보다는 적어야한다.")
    protected Integer enableMultiSelectCount = 2;
    /**
     * Like openScoreOnVote below, this is read through a null-safe is-getter that treats null as
     * false.
     */
    @Column(name = "IS_OPEN")
    @Description(name = "투표 참여자 공개 여부", comment = "투표 결과를 보여줄 때 누가 어떤 항목에 투표 했는지 공개할 것인지")
    protected Boolean openVote = false;
    @Column(name = "IS_OPEN_VOTING")
    @Description(name = "투표 결과 공개 여부", comment = "투표가 진행 중일 때 결과를 보여줄 것인지")
    protected Boolean openScoreOnVote = false;
    /**
     * Items load eagerly, sorted by PriorityComparator. With cascade ALL and orphan removal, items
     * added here are persisted with the vote, and items dropped from this list are deleted. Each
     * item must point back to this vote because the item side owns the join column.
     */
    @OneToMany(
            targetEntity = VoteItem.class,
            mappedBy = "vote",
            cascade = CascadeType.ALL,
            orphanRemoval = true,
            fetch = FetchType.EAGER
    )
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "survey-collection")
    @SortComparator(PriorityComparator.class)
    @BatchSize(size = 20)
    @Description(name = "선택 옵션", comment = "선택 옵션")
    protected List<VoteItem> voteItems = new ArrayList<>();

    /**
     * Kept for JPA; application code builds new votes through create.
     */
    protected Vote() {
    }

    /**
     * All checks run before any entity is built, in this order: form validation, the duplicate
     * alias within the tenant, then the current user. A failure throws without leaving a partial
     * vote. The returned vote is not saved here.
     */
    public static Vote create(VoteCreateForm form) throws Exception {
        form.validate();
        Vote vote = VoteServiceHelper.getVoteService().findVoteByAlias(form.getTenantAlias(), form.getAlias());
        if (vote != null) {
            throw new VoteException("alias", DUPLICATED_ALIAS);
        }
        User user = UserServiceHelper.getCurrentUserData();
        if (user == null) {
            throw new VoteException(NO_SESSION);
        }

        vote = new Vote();
        vote.setTenantAlias(form.getTenantAlias());
        vote.setAlias(form.getAlias());
        vote.setName(form.getName());
        vote.setDescription(form.getDescription());
        vote.setTags(form.getTags());
        vote.setVoteType(EnumTypeUtil.getEnumType(VoteType.class, form.getVoteType(), GENERAL));
        vote.setEnableRetry(form.isEnableRetry());
        vote.setEnableMultiSelect(form.isEnableMultiSelect());
        // Worked limits for 4 items: a form count of 3 gives 3; a count of 0, a negative count or
        // 6 gives 4; a null count gives 4; multi-select off gives 1 whatever the form says.
        int selectCount = 1;
        if (form.isEnableMultiSelect()) {
            if (form.getEnableMultiSelectCount() == null) {
                // 지정된 바가 없다면 항목 수만큼 설정
                selectCount = form.getItems().size();
            } else {
                // Both bounds must hold; otherwise the limit falls back to the item count rather
                // than failing.
                if (form.getEnableMultiSelectCount() <= form.getItems().size() && form.getEnableMultiSelectCount() > 0) {
                    selectCount = form.getEnableMultiSelectCount();
                } else {
                    selectCount = form.getItems().size();
                }
            }
        }
        vote.setEnableMultiSelectCount(selectCount);
        vote.setOpenVote(form.isOpenVote());
        vote.setOpenScoreOnVote(form.isOpenScoreOnVote());
        vote.setAvailableAt(form.getAvailableAt());
        vote.setAvailableUntil(form.getAvailableUntil());

        // Priorities run 1, 2, 3… in form order, which is the order the sorted collection will
        // later present.
        int priority = 1;
        for (VoteCreateForm.VoteCreateItem item : form.getItems()) {
            VoteItem voteItem = new VoteItem();
            // Setting the back-reference before adding is what fills VOTE_ID, since addItem only
            // appends to the list.
            voteItem.setVote(vote);
            voteItem.setName(item.getName());
            voteItem.setDescription(item.getDescription());
            voteItem.setPriority(priority++);
            vote.addItem(voteItem);
        }
        return vote;
    }

    /**
     * Does not set the item's vote; callers must do that first, as create does.
     */
    private void addItem(VoteItem voteItem) {
        this.voteItems.add(voteItem);
    }

    /**
     * These explicit is-getters return primitives so callers never see a null flag; the Lombok
     * getters still expose the raw Boolean.
     */
    public boolean isEnableRetry() {
        return BooleanUtils.toBoolean(enableRetry);
    }

    /**
     * Same null-to-false mapping as the other is-getters, spelled with an explicit default.
     */
    public boolean isEnableMultiSelect() {
        return BooleanUtils.toBooleanDefaultIfNull(enableMultiSelect, false);
    }

    public boolean isOpenVote() {
        return BooleanUtils.toBoolean(openVote);
    }

    public boolean isOpenScoreOnVote() {
        return BooleanUtils.toBoolean(openScoreOnVote);
    }

    /**
     * Two votes are equal only when id, alias and name all match. This stays consistent with
     * hashCode because equal votes must share an id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Vote vote)) {
            return false;
        }
        return Objects.equals(getId(), vote.getId())
                && Objects.equals(getAlias(), vote.getAlias())
                && Objects.equals(getName(), vote.getName());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId());
    }

    /**
     * Printing voteItems is safe from recursion because VoteItem.toString prints only the parent's
     * id, not the parent.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("id", id)
                .append("alias", getAlias())
                .append("voteType", getVoteType() == null ? "" : getVoteType().getType())
                .append("name", getName())
                .append("description", getDescription())
                .append("tags", StringUtil.merge(getTags()))
                .append("enableRetry", isEnableRetry())
                .append("openVote", isOpenVote())
                .append("openScoreOnVote", isOpenScoreOnVote())
                .append("active", isActive())
                .append("availableAt", getAvailableAt())
                .append("availableUntil", getAvailableUntil())
                .append("audit", getAudit())
                .append("voteItems", voteItems)
                .toString();
    }

    /**
     * Activity is checked before timing. Outside the available window, a vote that has not started
     * is reported as NOT_STARTED_VOTE before the ended check is reached.
     */
    public boolean inspectVotable() throws VoteException {
        if (!isActive()) {
            throw new VoteException(NOT_ACTIVE_VOTE);
        }
        if (!isAvailableNow()) {
            if (!isStartedNow()) {
                throw new VoteException(NOT_STARTED_VOTE);
            }
            if (isEndedNow()) {
                throw new VoteException(ENDED_VOTE);
            }
        }
        return true;
    }

    /**
     * Checks run in a fixed order: empty or null input gives NO_VOTE_ITEMS, any id not on this
     * vote gives VOTE_ITEM_NOT_FOUND, and then the count is checked. Example: with multi-select
     * and a limit of 2, the valid ids [5, 7, 9] fail with EXCEED_VOTE_ITEMS.
     */
    public boolean inspectSelectedVoteItems(List<Long> selectedItemIds) throws VoteException {
        if (CollectionUtils.isEmpty(selectedItemIds)) {
            throw new VoteException(NO_VOTE_ITEMS);
        }
        // Ids come from the currently loaded items, so an item that has not been saved contributes
        // a null id.
        List<Long> voteItemIds = this.getVoteItems().stream().map(VoteItem::getId).collect(Collectors.toList());
        // containsAll ignores repeats, but the size checks below count them. With single select,
        // [5, 5] therefore passes this check and fails the exact-one rule.
        if(!voteItemIds.containsAll(selectedItemIds)){
            throw new VoteException(VOTE_ITEM_NOT_FOUND);
        }
        if (isEnableMultiSelect()) {
            if (selectedItemIds.size() > this.getEnableMultiSelectCount()) {
                throw new VoteException(EXCEED_VOTE_ITEMS);
            }
        } else {
            // Single select requires exactly one id, and the empty case was already rejected
            // above.
            if(selectedItemIds.size() != 1) {
                throw new VoteException(EXCEED_VOTE_ITEMS);
            }
        }
        return true;
    }

    /**
     * Tenant alias, alias and the item list are left unchanged. The multi-select limit is clamped
     * against the vote's existing items rather than anything in the form.
     */
    public void update(VoteUpdateForm form) {
        this.setName(form.getName());
        this.setDescription(form.getDescription());
        this.setTags(form.getTags());
        this.setVoteType(EnumTypeUtil.getEnumType(VoteType.class, form.getVoteType()));
        this.setEnableRetry(form.isEnableRetry());
        this.setEnableMultiSelect(form.isEnableMultiSelect());
        int selectCount = 1;
        if (form.isEnableMultiSelect()) {
            if (form.getEnableMultiSelectCount() == null) {
                // 지정된 바가 없다면 항목 수만큼 설정
                selectCount = this.getVoteItems().size();
            } else {
                // Example with 3 stored items: a form count of 2 gives 2, and a count of 5 gives
                // 3.
                if (form.getEnableMultiSelectCount() <= this.getVoteItems().size() && form.getEnableMultiSelectCount() > 0) {
                    selectCount = form.getEnableMultiSelectCount();
                } else {
                    selectCount = this.getVoteItems().size();
                }
            }
        }
        this.setEnableMultiSelectCount(selectCount);
        this.setOpenVote(form.isOpenVote());
        this.setOpenScoreOnVote(form.isOpenScoreOnVote());
        this.setAvailableAt(form.getAvailableAt());
        this.setAvailableUntil(form.getAvailableUntil());
    }
}
