/*
 * JPA entity for a campaign whose participation limits, daily flag, category, board flag, credit
 * reward settings and attached files are stored, search-indexed and kept in a read-write
 * second-level cache. Instances are built by create from a create form or changed by update from
 * an update form. Both validate the form first and finish in updateValues, which copies the fields
 * the two forms share. Attachments are CampaignAsset children that cascade with the campaign, so
 * adding to or removing from the list drives their inserts and deletes. Several count getters
 * substitute a fallback when the stored value is null, and checkMaxApplyCount enforces the overall
 * cap against a count the caller supplies.
 */
package io.lanrara.cms.campaign.domain;

import io.lanrara.cms.campaign.data.AbstractCampaignForm;
import io.lanrara.cms.campaign.data.CampaignCreateForm;
import io.lanrara.cms.campaign.data.CampaignUpdateForm;
import io.lanrara.cms.campaign.service.exception.CampaignErrorType;
import io.lanrara.cms.campaign.service.exception.CampaignException;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.AssetMapping;
import io.lanrara.common.jpa.domain.template.AvailableDatetime;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.ExternalId;
import io.lanrara.common.jpa.domain.template.NameDetailDescription;
import io.lanrara.common.jpa.domain.template.Priority;
import io.lanrara.common.jpa.domain.template.SimpleAttributes;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.jpa.domain.template.TenantAlias;
import io.lanrara.common.jpa.domain.type.CreditType;
import io.lanrara.common.util.NumberUtil;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

/**
 * Joined inheritance means any subclass keeps its own table joined to T_CAMPAIGN by key. Accessors
 * such as setAlias, setName, setAvailableAt and getAudit are not declared in this class and are
 * reached through the implemented template interfaces.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CAMPAIGN")
@Indexed
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "campaign-entity")
@Description(name = "캠페인", comment = "캠페인은 이벤트와 같은 개념이다. 총 참여 가능 인원, 일별 참여 가능 인원, 개인별 총 참여 횟수, 개인별 하루 최대 참여가능 횟수 등과 같은 참여횟수에 대한 설정 뿐만 아니라, 참여 시도횟수와 유효 시도횟수라는 개념을 통해 챌린지 또는 출석체크 등과 같은 이벤트를 진행할 수 있다. 또한, 캠페인과 리워드를 연결하여, 참여 시도시 또는 목표 달성시 고객에게 설정된 리워드를 지급할 수 있도록 설정할 수 있다.")
public class Campaign
        implements EssentialEntity<Campaign>, Priority<Campaign>, Alias<Campaign>, ExternalId<Campaign>,
        SoftDelete<Campaign>, TenantAlias<Campaign>, SimpleAttributes<Campaign>,
        AvailableDatetime<Campaign>, NameDetailDescription<Campaign>, AssetMapping<Campaign> {

    /**
     * Filled through the IdGenerator annotation; it is also the first field compared by equals and
     * hashCode.
     */
    @Id
    @IdGenerator
    protected Long id;

    /**
     * The field is stored in EFFECTIVE_COUNT and appears as effectiveCount in toString. create
     * overwrites the initial 1 with the form value, which may be null; getParticipateCount reads
     * it through NumberUtil.getInteger with 1 as the fallback.
     */
    @GenericField
    @Column(name = "EFFECTIVE_COUNT")
    @Description(name = "유효 참여 횟수", comment =
            "이 값이 1보다 큰 경우, X 회 이상 지원해야 Participant 로 등록된다. 만약 " +
                    "이 캠페인이 daily 이고 effectiveCount 가 10 인 경우, 각 날짜 별로 10회 이상 참여해야 해당 날짜에 참여한 것으로 인식한다."
    )
    protected Integer participateCount = 1;

    /**
     * Null disables the cap, because checkMaxApplyCount returns before comparing. create also
     * copies this value into maxCountPerUser when the form gives no per-user limit.
     */
    @GenericField
    @Column(name = "MAX_PARTICIPATE_COUNT")
    @Description(name = "최대 참여 가능 횟수", comment = "이 캠페인에 참여할 수 있는 참여횟수 제한. 값을 지정하지 않으면 제한 없음")
    protected Integer maxParticipateCount;

    /**
     * Unlike its neighbours this field is not search-indexed, and its getter returns the raw value
     * with no fallback.
     */
    @Column(name = "MAX_PARTICIPATE_COUNT_PER_DAY")
    @Description(name = "일 최대 참여 가능 횟수", comment = "이 캠페인에 참여할 수 있는 참여 횟수를 일별로 제한. 값을 지정하지 않으면 최대 참여 가능 횟수 " +
            "내로 지정됨." +
            " " +
            "dailyCampaign 인 경우 해당 일자의 totalApplicantCount 를 구해 이 값과 비교한다.")
    protected Integer maxParticipateCountPerDay;

    /**
     * getMaxAttemptCountPerDay reads this through NumberUtil.getInteger with 1 as the fallback, so
     * callers of the getter never see the stored null.
     */
    @GenericField
    @Column(name = "MAX_ATTEMPT_COUNT_PER_DAY")
    @Description(name = "일 최대 참여 가능 횟수", comment = "이 캠페인에 하루에 최대 몇번 참여할 수 있는지, 값을 지정하지 않으면 제한 없음")
    protected Integer maxAttemptCountPerDay;

    /**
     * Example: a form with maxParticipateCount 5 and no maxCountPerUser stores 5 here. If both are
     * null this stays null, and the getter falls back to 1.
     */
    @GenericField
    @Column(name = "MAX_COUNT_PER_USER")
    @Description(name = "회원 당 최대 참여 가능 횟수", comment = "이 캠페인에 회원 당 최대 몇번 참여할 수 있는지, 값을 지정하지 않으면 제한 " +
            "없음")
    protected Integer maxCountPerUser;

    /**
     * The form may set null here. isDailyCampaign turns null into false, while getDailyCampaign
     * returns it unchanged.
     */
    @Column(name = "IS_DAILY")
    @Description(name = "매일 반복되는 캠페인 여부", comment = "매일 반복되는 캠페인인 경우 이 값이 true 가 된다. 출석체크 이벤트 등")
    protected Boolean dailyCampaign = false;

    /**
     * Indexed as a keyword field, so search matches the whole value rather than tokenized words.
     */
    @KeywordField
    @Column(name = "CATEGORY")
    @Description(name = "카테고리 유형", comment =
            "캠페인에 대한 정보를 그룹핑 할 때 사용. CustomOption Key 는 campaignCategoryType 로 등록해야한다.")
    protected String categoryType;

    @Column(name = "USE_BOARD")
    @Description(name = "게시판 사용 여부", comment = "게시판 사용 여부. 해당 값을 True 로 놓고 캠페인을 생성하면 자동으로 게시판을 생성하게 된다. " +
            "게시판의 Alias 는 campaign_{campaignAlias} 로 생성된다.")
    protected Boolean useBoard;

    /**
     * isRewardCredit needs this field and rewardCredit together; the start and end times below are
     * only stored and are not checked in this class.
     */
    @Column(name = "CREDIT_TYPE")
    protected CreditType creditType;

    @Column(name = "REWARD_CREDIT")
    protected BigDecimal rewardCredit;

    @Column(name = "REWARD_CREDIT_START_TIME")
    protected LocalDateTime rewardCreditStartTime;

    @Column(name = "REWARD_CREDIT_END_TIME")
    protected LocalDateTime rewardCreditEndTime;

    /**
     * The CampaignAsset side owns the foreign key through mappedBy, so each child must point back
     * here with setCampaign, as create and update both do. Cascade ALL with orphan removal
     * persists new entries and deletes removed ones, and BatchSize loads the lists of up to 20
     * campaigns per query.
     */
    @OneToMany(targetEntity = CampaignAsset.class, mappedBy = "campaign", cascade = CascadeType.ALL, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "campaign-collection")
    @BatchSize(size = 20)
    @Description(name = "첨부 파일", comment = "캠페인 첨부 파일")
    private List<CampaignAsset> assets = new ArrayList<>();

    /**
     * No-argument constructor for JPA; application code builds instances through create.
     */
    protected Campaign() {
    }

    public boolean isDailyCampaign() {
        return BooleanUtils.toBooleanDefaultIfNull(dailyCampaign, false);
    }

    public Integer getParticipateCount() {
        return NumberUtil.getInteger(this.participateCount, 1);
    }

    public Integer getMaxAttemptCountPerDay() {
        return NumberUtil.getInteger(maxAttemptCountPerDay, 1);
    }

    /**
     * A participation is rewarded with credit when a credit type and a positive amount are set.
     */
    public boolean isRewardCredit() {
        // signum must be positive, so an amount of 0.00 or a negative amount gives false even when
        // a credit type is set.
        return creditType != null && rewardCredit != null && rewardCredit.signum() > 0;
    }

    public Integer getMaxCountPerUser() {
        return NumberUtil.getInteger(maxCountPerUser, 1);
    }

    /**
     * Validation runs first, and any exception it throws leaves no campaign built. Alias, tenant,
     * count limits, daily flag and board flag are set only here, because update never touches
     * them.
     */
    public static Campaign create(CampaignCreateForm form) throws Exception {
        form.validate();
        Campaign campaign = new Campaign();

        campaign.setAlias(form.getAlias());
        campaign.setTenantAlias(form.getTenantAlias());
        campaign.setParticipateCount(form.getParticipateCount());
        campaign.setMaxParticipateCountPerDay(form.getMaxParticipateCountPerDay());
        campaign.setMaxParticipateCount(form.getMaxParticipateCount());
        campaign.setMaxAttemptCountPerDay(form.getMaxAttemptCountPerDay());
        campaign.setDailyCampaign(form.getDailyCampaign());
        Integer maxCountPerUser = form.getMaxCountPerUser();

        if (campaign.getMaxParticipateCount() != null) {

            if (maxCountPerUser == null) maxCountPerUser = campaign.getMaxParticipateCount(); // 별도로
            // 지정하지 않았을 경우 최대 참여 가능 횟수로 지정
        }
        campaign.setMaxCountPerUser(maxCountPerUser);

        campaign.setUseBoard(form.getUseBoard());

        // Every form attachment is wrapped as a child of the new campaign; unlike update,
        // duplicates within the form are not filtered here.
        if (CollectionUtils.isNotEmpty(form.getAssets())) {
            for (AttachAsset asset : form.getAssets()) {
                CampaignAsset campaignAsset = new CampaignAsset();
                campaignAsset.setCampaign(campaign);
                campaignAsset.setAsset(asset);
                campaign.getAssets().add(campaignAsset);
            }
        }

        // Runs last and sets the fields shared with the update form, including priority, name,
        // availability window, category and credit settings.
        updateValues(campaign, form);

        return campaign;
    }

    /**
     * Only attachments and the fields copied by updateValues change; the count limits, alias,
     * tenant, daily flag and board flag keep their stored values.
     */
    public void update(CampaignUpdateForm form) throws Exception {
        form.validate();

        // An attachment is added only if isSameAsset matches no entry already in the list. Because
        // each added entry joins the list, a form listing the same file twice adds it once.
        if (CollectionUtils.isNotEmpty(form.getAssets())) {
            for (AttachAsset asset : form.getAssets()) {
                CampaignAsset campaignAsset = new CampaignAsset();
                campaignAsset.setCampaign(this);
                campaignAsset.setAsset(asset);

                boolean duplicated = false;
                // emptyIfNull makes a null list act as an empty one, so the scan finds no
                // duplicate.
                for (CampaignAsset ca : CollectionUtils.emptyIfNull(this.assets)) {
                    if (ca.isSameAsset(campaignAsset.getAsset())) {
                        duplicated = true;
                        break;
                    }
                }

                if (!duplicated) {
                    assets.add(campaignAsset);
                }
            }
        }

        // Deletions run after additions, so a file that is both added and deleted in one form ends
        // up removed. Each deleted entry is a URL turned into an AttachAsset before it is
        // compared.
        if (CollectionUtils.isNotEmpty(form.getDeletedAssets())) {
            for (String deletedAssetUrl : form.getDeletedAssets()) {
                AttachAsset deletedAsset = AttachAsset.create(deletedAssetUrl);
                // Removing through the iterator avoids a concurrent modification error and removes
                // every matching entry, not only the first; orphan removal then deletes those
                // rows.
                Iterator<CampaignAsset> iterator = this.assets.iterator();

                while (iterator.hasNext()) {
                    CampaignAsset asset = iterator.next();
                    if (asset.isSameAsset(deletedAsset)) {
                        iterator.remove();
                    }
                }
            }
        }

        updateValues(this, form);
    }

    /**
     * Copies every field common to both form types. Each setter declared in this class assigns
     * directly, so a null in the form clears the stored value for those fields. It returns the
     * same instance it was given.
     */
    protected static Campaign updateValues(Campaign campaign, final AbstractCampaignForm<?> form) {
        campaign.setPriority(form.getPriority());
        campaign.setExternalId(form.getExternalId());
        campaign.setSimpleAttributes(form.getAttributes());
        campaign.setAvailableAt(form.getAvailableAt());
        campaign.setAvailableUntil(form.getAvailableUntil());
        campaign.setName(form.getName());
        campaign.setDescription(form.getDescription());
        campaign.setLongDescription(form.getLongDescription());
        campaign.setAsset(form.getAsset());
        campaign.setCategoryType(form.getCategoryType());
        campaign.setCreditType(form.getCreditType());
        campaign.setRewardCredit(form.getRewardCredit());
        campaign.setRewardCreditStartTime(form.getRewardCreditStartTime());
        campaign.setRewardCreditEndTime(form.getRewardCreditEndTime());
        return campaign;
    }

    /**
     * The comparison goes through the getters, so fallbacks count. Two campaigns with the same id,
     * one storing a null maxCountPerUser and the other 1, are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Campaign)) return false;
        Campaign campaign = (Campaign) o;
        return Objects.equals(getId(), campaign.getId()) &&
                Objects.equals(getParticipateCount(), campaign.getParticipateCount()) &&
                Objects.equals(getMaxParticipateCount(), campaign.getMaxParticipateCount()) &&
                Objects.equals(getMaxAttemptCountPerDay(), campaign.getMaxAttemptCountPerDay()) &&
                Objects.equals(getMaxCountPerUser(), campaign.getMaxCountPerUser());
    }

    /**
     * Hashes the same getter values that equals compares, so equal campaigns always hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getId(), getParticipateCount(), getMaxParticipateCount(),
                getMaxAttemptCountPerDay(), getMaxCountPerUser());
    }

    /**
     * Reads the raw fields rather than the defaulting getters, so unset limits print as null. The
     * label maxCountPerDay holds maxAttemptCountPerDay.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("id", id)
                .append("alias", getAlias())
                .append("tenantAlias", getTenantAlias())
                .append("active", isActive())
                .append("availableAt", getAvailableAt())
                .append("availableUntil", getAvailableUntil())
                .append("name", getName())
                .append("description", getDescription())
                .append("effectiveCount", participateCount)
                .append("maxCount", maxParticipateCount)
                .append("maxCountPerDay", maxAttemptCountPerDay)
                .append("maxCountPerUser", maxCountPerUser)
                .append("audit", getAudit())
                .append("asset", getAsset())
                .toString();
    }

    /**
     * A null totalCount counts as 0, and a null cap means no check. Example: with a cap of 100, a
     * total of 99 passes and a total of 100 throws EXCEED_MAX_PARTICIPATE_COUNT, so the cap is the
     * number of participations already allowed.
     */
    public void checkMaxApplyCount(Integer totalCount) throws CampaignException {
        totalCount = NumberUtil.getInteger(totalCount, 0);

        if (this.maxParticipateCount == null) return;
        if (totalCount >= this.maxParticipateCount) {
            throw new CampaignException(CampaignErrorType.EXCEED_MAX_PARTICIPATE_COUNT);
        }
    }

    @Override
    public Long getId() {
        return this.id;
    }

    public Integer getMaxParticipateCount() {
        return this.maxParticipateCount;
    }

    /**
     * Returns the stored value with no fallback, so null reaches callers.
     */
    public Integer getMaxParticipateCountPerDay() {
        return this.maxParticipateCountPerDay;
    }

    public Boolean getDailyCampaign() {
        return this.dailyCampaign;
    }

    public String getCategoryType() {
        return this.categoryType;
    }

    public Boolean getUseBoard() {
        return this.useBoard;
    }

    /**
     * Returns the live mapped list, so changes made through it are persisted through the cascade.
     */
    public List<CampaignAsset> getAssets() {
        return this.assets;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setParticipateCount(final Integer participateCount) {
        this.participateCount = participateCount;
    }

    public void setMaxParticipateCount(final Integer maxParticipateCount) {
        this.maxParticipateCount = maxParticipateCount;
    }

    public void setMaxParticipateCountPerDay(final Integer maxParticipateCountPerDay) {
        this.maxParticipateCountPerDay = maxParticipateCountPerDay;
    }

    public void setMaxAttemptCountPerDay(final Integer maxAttemptCountPerDay) {
        this.maxAttemptCountPerDay = maxAttemptCountPerDay;
    }

    public void setMaxCountPerUser(final Integer maxCountPerUser) {
        this.maxCountPerUser = maxCountPerUser;
    }

    public void setDailyCampaign(final Boolean dailyCampaign) {
        this.dailyCampaign = dailyCampaign;
    }

    public void setCategoryType(final String categoryType) {
        this.categoryType = categoryType;
    }

    public void setUseBoard(final Boolean useBoard) {
        this.useBoard = useBoard;
    }

    /**
     * Replaces the mapped list. Any entries added later must still reference this campaign through
     * setCampaign.
     */
    public void setAssets(final List<CampaignAsset> assets) {
        this.assets = assets;
    }

    public CreditType getCreditType() {
        return this.creditType;
    }

    public void setCreditType(final CreditType creditType) {
        this.creditType = creditType;
    }

    public BigDecimal getRewardCredit() {
        return this.rewardCredit;
    }

    public void setRewardCredit(final BigDecimal rewardCredit) {
        this.rewardCredit = rewardCredit;
    }

    public LocalDateTime getRewardCreditStartTime() {
        return this.rewardCreditStartTime;
    }

    public void setRewardCreditStartTime(final LocalDateTime rewardCreditStartTime) {
        this.rewardCreditStartTime = rewardCreditStartTime;
    }

    public LocalDateTime getRewardCreditEndTime() {
        return this.rewardCreditEndTime;
    }

    public void setRewardCreditEndTime(final LocalDateTime rewardCreditEndTime) {
        this.rewardCreditEndTime = rewardCreditEndTime;
    }
}
