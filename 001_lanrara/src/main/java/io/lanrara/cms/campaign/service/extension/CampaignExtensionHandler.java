/*
 * Contract for two campaign extension points: a check before a user applies to a campaign, and a
 * step after the apply result exists. Each returns a status telling the calling manager whether
 * the handler acted.
 */
package io.lanrara.cms.campaign.service.extension;

import io.lanrara.cms.campaign.data.CampaignApplyResultDTO;
import io.lanrara.cms.campaign.domain.Campaign;
import io.lanrara.cms.campaign.service.exception.CampaignException;
import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.user.domain.User;

public interface CampaignExtensionHandler extends ExtensionHandler {
    ExtensionResultStatusType validateApplyCampaign(Campaign campaign, User user) throws CampaignException;

    ExtensionResultStatusType postApplyCampaign(CampaignApplyResultDTO result) throws CampaignException;
}
