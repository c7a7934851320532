/*
 * Collects the criteria for searching campaign participants: a campaign id declared here, plus the
 * user and creation-time filters declared by the two search-form interfaces. Equality leaves out
 * any state held in FieldsSearchForm.
 */
package io.lanrara.cms.campaign.data;

import io.lanrara.common.jpa.domain.template.searchform.AuditCreatedSearchForm;
import io.lanrara.common.jpa.domain.template.searchform.UserMappingSearchForm;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class CampaignParticipantSearchForm extends FieldsSearchForm<CampaignParticipantSearchForm> implements
                                                                                                    UserMappingSearchForm<CampaignParticipantSearchForm>,
                                                                                                    AuditCreatedSearchForm<CampaignParticipantSearchForm> {
    protected Long campaignId;

    /**
     * Assigns the campaign id, null included, and returns this so it can be chained with the other
     * form setters.
     */
    public CampaignParticipantSearchForm withCampaignId(Long campaignId) {
        this.campaignId = campaignId;
        return this;
    }
}
