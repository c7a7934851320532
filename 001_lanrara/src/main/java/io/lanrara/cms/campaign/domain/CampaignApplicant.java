/*
 * Stores one user's attempt record for a campaign: an attempt count, the owning campaign and a
 * grouping key, with user and history fields coming from the implemented interfaces. New rows are
 * built through create, because the no-argument constructor is protected. isEffective compares the
 * stored count with the campaign's participation count, and equals and toString both call it, so
 * both need the campaign set. Hibernate Search indexes the entity, including a campaignId field
 * derived from the campaign link.
 */
package io.lanrara.cms.campaign.domain;

import io.lanrara.cms.campaign.service.CampaignApplicantEventListener;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.Historical;
import io.lanrara.common.jpa.domain.template.UserMapping;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.NumberUtil;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityListeners;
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

/**
 * With JOINED inheritance, any subclass keeps its extra columns in its own table joined to
 * T_CAMPAIGN_APPLICANTS by id. Lifecycle callbacks go to CampaignApplicantEventListener.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CAMPAIGN_APPLICANTS")
@Indexed
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "campaign-entity")
@EntityListeners(CampaignApplicantEventListener.class)
@Description(
    name = "캠페인 지원 현황",
    comment = "캠페인에 Apply 하는 경우 이 테이블에 데이터가 쌓인다. 캠페인의 effective count 제한이 있는 경우 해당 count 를 충족할 때 CampaignParticipant 데이터로 변경(추가)된다."
)
public class CampaignApplicant implements Historical, UserMapping {
    @Id
    @IdGenerator
    protected Long id;

    /**
     * May be null; isEffective passes it to NumberUtil.getInteger with 1 as the fallback argument.
     */
    @GenericField
    @Column(name = "CURRENT_COUNT")
    @Description(name = "참여 시도 횟수", comment = "참여 시도 횟수")
    protected Integer currentCount;

    /**
     * Required link. Only refresh cascades, so saving or deleting an applicant never writes to or
     * removes the campaign.
     */
    @ManyToOne(targetEntity = Campaign.class, optional = false, cascade = {CascadeType.REFRESH})
    @IndexField
    @JoinColumn(name = "CAMPAIGN_ID")
    @Description(name = "캠패인 ID", comment = "캠페인 정보")
    protected Campaign campaign;

    @IndexField
    @Column(name = "APPLICANT_KEY")
    @Description(
        name = "지원자 식별 키",
        comment = "각 USER 의 캠페인 지원 현황 별로 하나로 묶는 코드. effectiveCount 가 2 이상일 때 USER 별로 각 Applicant 를 하나의 그룹으로 식별할 때 사용한다. 매일 리셋되도록 설정한 경우에도 대응할 수 있게 하기 위함"
    )
    protected String applicantKey;

    /**
     * JPA needs a no-argument constructor to load rows.
     */
    protected CampaignApplicant() {
    }

    /**
     * Leaves id null, so until the row is saved, equality rests on campaign and effectiveness
     * only. The user goes in through the setter inherited from the implemented interfaces.
     */
    public static CampaignApplicant create(Campaign campaign, User user, Integer currentCount, String applicantKey) {
        CampaignApplicant participant = new CampaignApplicant();
        participant.setCampaign(campaign);
        participant.setCurrentCount(currentCount);
        participant.setApplicantKey(applicantKey);
        participant.setUser(user);
        return participant;
    }

    /**
     * The index re-reads this whenever the campaign association changes. Throws
     * NullPointerException if campaign is null.
     */
    @GenericField(name = "campaignId")
    @IndexingDependency(derivedFrom = @ObjectPath({@PropertyValue(propertyName = "campaign")}))
    public Long getCampaignId() {
        return campaign.getId();
    }

    /**
     * True once the count reaches the campaign's participation count. For example, count 2 against
     * a target of 3 gives false, and count 3 gives true.
     */
    public boolean isEffective() {
        return NumberUtil.getInteger(this.currentCount, 1) >= this.campaign.getParticipateCount();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CampaignApplicant that)) {
            return false;
        }
        // Effectiveness is compared too, so two copies with the same id and campaign are unequal
        // when their counts fall on different sides of the threshold. hashCode leaves it out, so
        // equal objects still hash alike.
        return Objects.equals(getId(), that.getId()) && Objects.equals(isEffective(), that.isEffective()) && Objects.equals(getCampaign(), that.getCampaign());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), getCampaign());
    }

    @Override
    public String toString() {
        // Logs the campaign by id only, and needs campaign to be non-null.
        return new ToStringBuilder(this)
            .append("id", id)
            .append("createdAt", getCreatedAt())
            .append("userId", getUserId())
            .append("currentCount", getCurrentCount())
            .append("effective", isEffective())
            .append("userSiteType", EnumTypeUtil.getType(getUserSiteType()))
            .append("campaign", campaign.getId())
            .toString();
    }

    public Long getId() {
        return this.id;
    }

    public Integer getCurrentCount() {
        return this.currentCount;
    }

    public Campaign getCampaign() {
        return this.campaign;
    }

    public String getApplicantKey() {
        return this.applicantKey;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setCurrentCount(final Integer currentCount) {
        this.currentCount = currentCount;
    }

    public void setCampaign(final Campaign campaign) {
        this.campaign = campaign;
    }

    public void setApplicantKey(final String applicantKey) {
        this.applicantKey = applicantKey;
    }
}
