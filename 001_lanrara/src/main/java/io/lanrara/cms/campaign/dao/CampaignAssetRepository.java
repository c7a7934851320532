/*
 * Spring Data repository for campaign assets, adding a lookup that returns every asset of one
 * campaign by its id.
 */
package io.lanrara.cms.campaign.dao;

import io.lanrara.cms.campaign.domain.CampaignAsset;
import io.lanrara.common.search.data.SimpleSearchRepository;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface CampaignAssetRepository extends SimpleSearchRepository<CampaignAsset, Long> {

    @Query("select asset from CampaignAsset asset where asset.campaign.id = :campaignId")
    List<CampaignAsset> getCampaignAssets(Long campaignId);
}
