/*
 * Form for creating a campaign, adding an alias, a tenant alias, a daily flag, participation and
 * attempt limits, and a board switch to the shared campaign form. The with* methods set one field
 * each and return this. validate checks the alias and the per-user limit against the overall limit
 * first, then runs the shared name and date checks from the base class.
 */
package io.lanrara.cms.campaign.data;

import io.lanrara.cms.campaign.service.exception.CampaignErrorType;
import io.lanrara.cms.campaign.service.exception.CampaignException;
import io.lanrara.common.jpa.domain.template.presentation.HasAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.presentation.annotation.AdminEntity;

import java.io.Serializable;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

@Data
@AdminEntity(name = "CampaignCreateForm")
public class CampaignCreateForm extends AbstractCampaignForm<CampaignCreateForm> implements Serializable, HasAlias<CampaignCreateForm>, HasTenantAlias<CampaignCreateForm> {

    protected Boolean dailyCampaign;

    protected Integer participateCount;

    protected Integer maxParticipateCountPerDay;

    protected Integer maxAttemptCountPerDay;

    protected Integer maxCountPerUser;

    protected Integer maxParticipateCount;

    protected Boolean useBoard;

    public CampaignCreateForm withDailyCampaign(Boolean dailyCampaign) {
        this.dailyCampaign = dailyCampaign;
        return this;
    }

    public CampaignCreateForm withMaxParticipateCountPerDay(Integer maxParticipateCountPerDay) {
        this.maxParticipateCountPerDay = maxParticipateCountPerDay;
        return this;
    }

    public CampaignCreateForm withMaxAttemptCountPerDay(Integer maxAttemptCountPerDay) {
        this.maxAttemptCountPerDay = maxAttemptCountPerDay;
        return this;
    }

    public CampaignCreateForm withMaxParticipateCount(Integer maxParticipateCount) {
        this.maxParticipateCount = maxParticipateCount;
        return this;
    }

    /**
     * Stores the argument into participateCount despite the parameter name.
     */
    public CampaignCreateForm withParticipateCount(Integer effectiveCount) {
        this.participateCount = effectiveCount;
        return this;
    }

    public CampaignCreateForm withMaxCountPerUser(Integer maxCountPerUser) {
        this.maxCountPerUser = maxCountPerUser;
        return this;
    }

    public CampaignCreateForm withUseBoard(Boolean useBoard) {
        this.useBoard = useBoard;
        return this;
    }

    /**
     * Turns a null useBoard into false, so callers get a primitive answer without a null check.
     */
    public boolean isUseBoard() {
        return this.useBoard == null ? false : this.useBoard;
    }

    /**
     * Overrides the base validate, so its own checks fail first: a blank alias is reported even
     * when the name is also blank.
     */
    @Override
    public void validate() throws Exception {
        if (StringUtils.isBlank(this.getAlias())) {
            throw new CampaignException(CampaignErrorType.ALIAS_REQUIRED);
        }

        // The per-user cap is compared only when an overall cap is set, and a null per-user cap
        // always passes. With maxParticipateCount 5, a maxCountPerUser of 6 fails and 5 passes.
        if (this.getMaxParticipateCount() != null) {
            if (this.getMaxCountPerUser() != null && this.getMaxCountPerUser() > this.getMaxParticipateCount()) {
                throw new CampaignException(CampaignErrorType.NOT_VALID_EXCEED_MAX_COUNT_PER_USER);
            }
        }
        // Runs last, after both checks above have passed, so the base name and date checks still
        // apply to this form.
        super.validate();
    }
}
