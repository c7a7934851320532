/*
 * Blocks saving a campaign applicant unless it has a campaign and that campaign's id still
 * resolves to a stored campaign; either failure throws a RuntimeException before the insert.
 */
package io.lanrara.cms.campaign.service;

import io.lanrara.cms.campaign.domain.Campaign;
import io.lanrara.cms.campaign.domain.CampaignApplicant;

import jakarta.persistence.PrePersist;

import org.springframework.stereotype.Component;

@Component
public class CampaignApplicantEventListener {
  @PrePersist
  public void prePersist(Object entity){
    if(entity instanceof CampaignApplicant applicant){
      if(applicant.getCampaign() == null) throw new RuntimeException("Campaign is necessary.");
      // The lookup uses the static helper because this listener has no injected service; a missing
      // row comes back as null.
      Campaign campaign = CampaignServiceHelper.findCampaignById(applicant.getCampaignId());
      if(campaign == null) throw new RuntimeException("Campaign is null");
    }
  }
}
