/*
 * Holds one participant record for a campaign, pairing a campaign id with a running count; id,
 * user and creation-audit data come through the Has* interfaces. The admin annotation marks it
 * read-only and offers no form actions, so it is only listed.
 */
package io.lanrara.cms.campaign.data;

import io.lanrara.common.jpa.domain.template.presentation.HasAuditCreated;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.jpa.domain.template.presentation.HasUser;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.type.FormActionType;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AdminEntity(
    name = "CampaignParticipants",
    readOnly = true,
    overrideEntityFormActions = FormActionType.NONE
)
public class CampaignParticipantDTO implements Serializable,
                                               HasId<CampaignParticipantDTO>,
                                               HasUser<CampaignParticipantDTO>,
                                               HasAuditCreated<CampaignParticipantDTO> {
    /**
     * Kept as a wrapper Integer, so a record whose count was never set holds null rather than 0.
     */
    protected Integer accumulatedCount;
    protected Long campaignId;

    /**
     * Both setters assign the value as given, null included, and return this for chaining.
     */
    public CampaignParticipantDTO withAccumulatedCount(Integer count) {
        this.accumulatedCount = count;
        return this;
    }

    public CampaignParticipantDTO withCampaignId(Long campaignId) {
        this.campaignId = campaignId;
        return this;
    }
}
