/*
 * Records that an applicant has reached a campaign's target, with an accumulated achievement count
 * and a flag for whether the reward has been handled. It reaches the campaign only through its
 * CampaignApplicant, so getCampaignId, getApplicantKey, equals and toString all need that link
 * set. Hibernate Search indexes both derived getters and re-reads them when the applicant
 * association changes.
 */
package io.lanrara.cms.campaign.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.Historical;
import io.lanrara.common.jpa.domain.template.UserMapping;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.util.EnumTypeUtil;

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
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CAMPAIGN_PARTICIPANTS")
@Indexed
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "campaign-entity")
@Description(
    name = "캠페인 달성 현황",
    comment = "캠페인에 Apply 후 목표에 달성했을 경우 이 테이블에 데이터가 쌓인다."
)
public class CampaignParticipant implements Historical, UserMapping {
    @Id
    @IdGenerator
    protected Long id;

    @GenericField
    @Column(name = "ACCUMULATED_COUNT")
    @Description(name = "캠페인 누적 달성 수", comment = "개인별 누적 목표 달성 수")
    protected Integer accumulatedCount;

    /**
     * The join column is unique, so the database allows at most one participant row per applicant,
     * which makes this link one-to-one in practice. Only refresh cascades.
     */
    @ManyToOne(targetEntity = CampaignApplicant.class, optional = false, cascade = {CascadeType.REFRESH})
    @IndexField
    @JoinColumn(name = "APPLICANT_ID", unique = true)
    @Description(name = "캠페인 지원자 ID", comment = "캠페인 지원자 현황 정보")
    protected CampaignApplicant campaignApplicant;

    /**
     * create leaves this unset, so a new participant holds null rather than false until
     * setRewardProcessed is called.
     */
    @Column(name = "IS_REWARD_PROCESSED")
    protected Boolean rewardProcessed;

    protected CampaignParticipant() {
    }

    /**
     * Builds an unsaved participant with id and reward flag unset. The user is passed in
     * separately and is not taken from the applicant.
     */
    public static CampaignParticipant create(CampaignApplicant campaignApplicant, User user, Integer accumulatedCount) {
        CampaignParticipant participant = new CampaignParticipant();
        participant.setCampaignApplicant(campaignApplicant);
        participant.setAccumulatedCount(accumulatedCount);
        participant.setUser(user);
        return participant;
    }

    /**
     * Puts the applicant's grouping key in the index field applicantKey, so participants can be
     * searched by it.
     */
    @GenericField(name = "applicantKey")
    @IndexingDependency(derivedFrom = @ObjectPath({@PropertyValue(propertyName = "campaignApplicant")}))
    public String getApplicantKey() {
        return this.campaignApplicant.getApplicantKey();
    }

    /**
     * Reads the applicant, then its campaign, so it throws NullPointerException if either link is
     * null.
     */
    @GenericField(name = "campaignId")
    @IndexingDependency(derivedFrom = @ObjectPath({@PropertyValue(propertyName = "campaignApplicant")}))
    public Long getCampaignId() {
        return this.campaignApplicant.getCampaign().getId();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CampaignParticipant that)) {
            return false;
        }
        // Compares applicants by id rather than with CampaignApplicant.equals, which would also
        // depend on the applicant's effectiveness. Both sides must have an applicant.
        return Objects.equals(getId(), that.getId()) && Objects.equals(getCampaignApplicant().getId(), that.getCampaignApplicant().getId());
    }

    @Override
    public int hashCode() {
        // Hashes the applicant object itself, whose hashCode combines its id and campaign.
        return Objects.hash(getId(), getCampaignApplicant());
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
            .append("id", id)
            .append("createdAt", getCreatedAt())
            .append("userId", getUserId())
            .append("userSiteType", EnumTypeUtil.getType(getUserSiteType()))
            .append("campaignApplicant", campaignApplicant.getId())
            .toString();
    }

    public Long getId() {
        return this.id;
    }

    public Integer getAccumulatedCount() {
        return this.accumulatedCount;
    }

    public CampaignApplicant getCampaignApplicant() {
        return this.campaignApplicant;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setAccumulatedCount(final Integer accumulatedCount) {
        this.accumulatedCount = accumulatedCount;
    }

    public void setCampaignApplicant(final CampaignApplicant campaignApplicant) {
        this.campaignApplicant = campaignApplicant;
    }

    public Boolean getRewardProcessed() {
        return this.rewardProcessed;
    }

    public void setRewardProcessed(final Boolean rewardProcessed) {
        this.rewardProcessed = rewardProcessed;
    }
}
