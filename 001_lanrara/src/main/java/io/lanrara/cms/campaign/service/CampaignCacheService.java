/*
 * Stores campaign DTOs under string keys in one named local cache that is shared by every caller
 * of this Spring service.
 */
package io.lanrara.cms.campaign.service;

import io.lanrara.cms.campaign.data.CampaignDTO;
import io.lanrara.common.cache.LocalCacheHelper;

import javax.cache.Cache;

import org.springframework.stereotype.Service;

@Service(value = "rcmCampaignCacheService")
public class CampaignCacheService {

  private Cache<String, CampaignDTO> cache = LocalCacheHelper.getCache(String.class,
      CampaignDTO.class, "campaign-cache", 24 * 60 * 60, 1000);

  public void put(String key, CampaignDTO dto) {
    cache.put(key, dto);
  }

  public CampaignDTO get(String key) {
    // JCache returns null when the key has no entry.
    return cache.get(key);
  }
}
