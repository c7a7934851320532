/*
 * Pairs a statistic type name with its count for ProfileTotalStatisticDTO.setCounts.
 */
package io.lanrara.cms.profile.data;

import java.io.Serializable;

public interface ProfileTotalStatisticCount extends Serializable {
    String getType();
    Integer getCount();
}
