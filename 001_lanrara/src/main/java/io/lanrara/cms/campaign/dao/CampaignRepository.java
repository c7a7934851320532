/*
 * Spring Data repository for campaigns, adding a derived lookup by alias.
 */
package io.lanrara.cms.campaign.dao;

import io.lanrara.cms.campaign.domain.Campaign;
import io.lanrara.common.search.data.SimpleSearchRepository;

public interface CampaignRepository extends SimpleSearchRepository<Campaign, Long> {

    Campaign findCampaignByAlias(String alias);
}
