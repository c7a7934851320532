/*
 * Gives code that cannot use injection, such as the applicant pre-persist listener, static access
 * to campaign lookups. It fetches the CampaignService bean from the application context on first
 * use and caches it in a static field.
 */
package io.lanrara.cms.campaign.service;

import io.lanrara.cms.campaign.domain.Campaign;
import io.lanrara.cms.campaign.domain.CampaignParticipant;
import io.lanrara.common.configuration.ApplicationContextHolder;

import java.util.Optional;

public class CampaignServiceHelper {
  private static CampaignService campaignService;
  private static CampaignService getCampaignService(){
    // The lookup runs only while the field is null, so later calls reuse the first bean found.
    if(campaignService == null) {
      campaignService = ApplicationContextHolder.getBean(CampaignService.class);
    }
    return campaignService;
  }

  public static CampaignParticipant getLatestCampaignParticipant(Long campaignId, String userId){
    return getCampaignService().getLatestCampaignParticipant(campaignId, userId);
  }

  public static Campaign findCampaignById(Long campaignId){
    Optional<Campaign> optional = getCampaignService().findCampaignById(campaignId);
    // An absent campaign turns into null here, and the listener checks for that null.
    return optional.orElse(null);
  }
}
