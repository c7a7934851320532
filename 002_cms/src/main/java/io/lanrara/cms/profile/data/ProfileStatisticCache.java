/*
 * Serializable holder of a user id and that user's statistics, stored in a map keyed by each
 * entry's getCacheKey value.
 */
package io.lanrara.cms.profile.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

import org.apache.commons.collections4.CollectionUtils;

@Data
public class ProfileStatisticCache implements Serializable {

  protected String userId;

  protected Map<String, ProfileStatisticDTO> statistics = new HashMap<>();

  public ProfileStatisticCache withUserId(String userId) {
    this.userId = userId;
    return this;
  }

  /**
   * Clears the map before refilling it, so a null or empty list leaves it empty; entries that
   * share a cache key keep the last one in list order.
   */
  public ProfileStatisticCache withStatistics(List<ProfileStatisticDTO> statistics) {
    this.statistics.clear();
    if (CollectionUtils.isNotEmpty(statistics)) {
      for (ProfileStatisticDTO dto : statistics) {
        this.statistics.put(dto.getCacheKey(), dto);
      }
    }

    return this;
  }

}
