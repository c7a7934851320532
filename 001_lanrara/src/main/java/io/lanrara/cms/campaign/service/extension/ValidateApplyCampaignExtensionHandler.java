/*
 * Campaign handler registered at priority 100. Its validation hook only delegates to the base
 * class, so it reports NOT_HANDLED for every campaign and user, and it inherits the base
 * postApplyCampaign.
 */
package io.lanrara.cms.campaign.service.extension;

import io.lanrara.cms.campaign.domain.Campaign;
import io.lanrara.cms.campaign.service.CampaignService;
import io.lanrara.cms.campaign.service.exception.CampaignException;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.user.domain.User;

import org.springframework.beans.factory.annotation.Qualifier;

@RegisterExtensionHandler(priority = 100, manager = CampaignExtensionManager.NAME)
public class ValidateApplyCampaignExtensionHandler extends AbstractCampaignExtensionHandler {

    public ValidateApplyCampaignExtensionHandler(@Qualifier("rcmCampaignService") CampaignService campaignService) {
        super(campaignService);
    }

    @Override
    public ExtensionResultStatusType validateApplyCampaign(Campaign campaign, User user) throws CampaignException {
        // AbstractCampaignExtensionHandler returns NOT_HANDLED here without reading the campaign
        // or the user.
        return super.validateApplyCampaign(campaign, user);
    }
}
