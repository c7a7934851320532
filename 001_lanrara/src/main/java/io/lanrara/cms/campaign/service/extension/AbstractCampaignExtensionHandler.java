/*
 * Base for campaign extension handlers. Both hooks return NOT_HANDLED, so a subclass overrides
 * only the hook it uses and gets a no-op for the other. It also keeps the campaign service bean
 * named rcmCampaignService for subclasses.
 */
package io.lanrara.cms.campaign.service.extension;

import io.lanrara.cms.campaign.data.CampaignApplyResultDTO;
import io.lanrara.cms.campaign.domain.Campaign;
import io.lanrara.cms.campaign.service.CampaignService;
import io.lanrara.cms.campaign.service.exception.CampaignException;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.user.domain.User;

import org.springframework.beans.factory.annotation.Qualifier;

public abstract class AbstractCampaignExtensionHandler implements CampaignExtensionHandler {
    /**
     * Shared with subclasses. It is set once in the constructor and never reassigned.
     */
    protected final CampaignService campaignService;

    protected AbstractCampaignExtensionHandler(@Qualifier("rcmCampaignService") CampaignService campaignService) {
        this.campaignService = campaignService;
    }

    @Override
    public ExtensionResultStatusType validateApplyCampaign(Campaign campaign, User user) throws CampaignException {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType postApplyCampaign(CampaignApplyResultDTO result) throws CampaignException {
        return ExtensionResultStatusType.NOT_HANDLED;
    }
}
