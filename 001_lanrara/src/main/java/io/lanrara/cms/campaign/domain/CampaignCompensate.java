/*
 * JPA entity recording one compensation granted to a user for a campaign. The factory copies the
 * campaign's compensate type, credit type and reward credit into the row, so the record keeps
 * those values even if the campaign is later edited. Rows live in a joined-inheritance table, are
 * indexed by Hibernate Search and cached in the read-write "campaign-entity" region. The with*
 * methods set the same fields as the void setters but return this for chaining.
 */
package io.lanrara.cms.campaign.domain;

import io.lanrara.cms.campaign.service.type.CampaignCompensateType;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.Historical;
import io.lanrara.common.jpa.domain.template.UserMapping;
import io.lanrara.common.jpa.domain.type.CreditType;
import io.lanrara.common.user.domain.User;

import java.math.BigDecimal;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CAMPAIGN_COMPENSATE")
@Indexed
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "campaign-entity")
public class CampaignCompensate implements Historical<CampaignCompensate>,
        UserMapping<CampaignCompensate> {
    @Id
    @IdGenerator
    private Long id;

    /**
     * Required link to the owning campaign; cascade is REFRESH only, so refreshing this row
     * reloads the campaign while persisting or deleting it never touches the campaign.
     */
    @ManyToOne(targetEntity = Campaign.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "CAMPAIGN_ID")
    @IndexField
    private Campaign campaign;

    /**
     * Copied from the campaign by create rather than read through the campaign link.
     */
    @Column(name = "COMPENSATE_TYPE")
    private CampaignCompensateType compensateType;

    @Column(name = "CREDIT_TYPE")
    protected CreditType creditType;

    /**
     * Snapshot of the campaign's reward amount at creation; for a campaign rewarding 100, this
     * stays 100 after the campaign's value changes.
     */
    @Column(name = "REWARD_CREDIT")
    protected BigDecimal rewardCredit;

    /**
     * A Boolean wrapper, so it can be null when neither create nor a setter has assigned it.
     */
    @Column(name = "IS_REWARD_PROCESSED")
    protected Boolean rewardProcessed;

    /**
     * Protected so outside code builds rows through create while JPA can still instantiate the
     * entity.
     */
    protected CampaignCompensate() {
    }

    /**
     * Reads three values from the campaign, so a null campaign throws NullPointerException at the
     * first getter after setCampaign.
     */
    public static CampaignCompensate create(Campaign campaign, Boolean rewardProcessed, User user) {
        CampaignCompensate compensate = new CampaignCompensate();
        compensate.setCampaign(campaign);
        compensate.setCompensateType(campaign.getCompensateType());
        compensate.setCreditType(campaign.getCreditType());
        compensate.setRewardCredit(campaign.getRewardCredit());
        compensate.setRewardProcessed(rewardProcessed);
        // setUser is not declared here and comes from one of the implemented interfaces.
        compensate.setUser(user);

        return compensate;
    }

    /**
     * Overrides an interface method and returns this, unlike setId.
     */
    @Override
    public CampaignCompensate withId(Long id) {
        this.id = id;
        return this;
    }

    public CampaignCompensate withCampaign(Campaign campaign) {
        this.campaign = campaign;
        return this;
    }

    public CampaignCompensate withCompensateType(CampaignCompensateType compensateType) {
        this.compensateType = compensateType;
        return this;
    }

    public CampaignCompensate withCreditType(CreditType creditType) {
        this.creditType = creditType;
        return this;
    }

    public CampaignCompensate withRewardCredit(BigDecimal rewardCredit) {
        this.rewardCredit = rewardCredit;
        return this;
    }

    public CampaignCompensate withRewardProcessed(Boolean rewardProcessed) {
        this.rewardProcessed = rewardProcessed;
        return this;
    }

    public Long getId() {
        return this.id;
    }

    public Campaign getCampaign() {
        return this.campaign;
    }

    public CampaignCompensateType getCompensateType() {
        return this.compensateType;
    }

    public CreditType getCreditType() {
        return this.creditType;
    }

    public BigDecimal getRewardCredit() {
        return this.rewardCredit;
    }

    public Boolean getRewardProcessed() {
        return this.rewardProcessed;
    }

    /**
     * Void setters mirroring the with* methods; create uses these.
     */
    public void setId(final Long id) {
        this.id = id;
    }

    public void setCampaign(final Campaign campaign) {
        this.campaign = campaign;
    }

    public void setCompensateType(final CampaignCompensateType compensateType) {
        this.compensateType = compensateType;
    }

    public void setCreditType(final CreditType creditType) {
        this.creditType = creditType;
    }

    public void setRewardCredit(final BigDecimal rewardCredit) {
        this.rewardCredit = rewardCredit;
    }

    public void setRewardProcessed(final Boolean rewardProcessed) {
        this.rewardProcessed = rewardProcessed;
    }
}
