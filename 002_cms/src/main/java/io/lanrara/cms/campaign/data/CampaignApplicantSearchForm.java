/*
 * Search criteria for campaign applicants: FieldsSearchForm plus the user-mapping and audit search
 * interfaces, all typed to this class, and a campaignId filter.
 */
package io.lanrara.cms.campaign.data;

import io.lanrara.common.jpa.domain.template.searchform.AuditSearchForm;
import io.lanrara.common.jpa.domain.template.searchform.UserMappingSearchForm;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import lombok.Data;

@Data
public class CampaignApplicantSearchForm extends FieldsSearchForm<CampaignApplicantSearchForm> implements UserMappingSearchForm<CampaignApplicantSearchForm>, AuditSearchForm<CampaignApplicantSearchForm> {

    protected Long campaignId;

    /**
     * Returns this instance so it chains with the other fluent setters.
     */
    public CampaignApplicantSearchForm withCampaignId(Long campaignId) {
        this.campaignId = campaignId;
        return this;
    }
}
