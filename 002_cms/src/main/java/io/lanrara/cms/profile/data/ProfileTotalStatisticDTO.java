/*
 * Holds one user's statistic counts keyed by ProfileStatisticType. The map is filled with put,
 * withCounts or setCounts from count rows, read through getCount, and adjusted one step at a time
 * by increaseCount and decreaseCount, which change only types already in the map.
 */
package io.lanrara.cms.profile.data;

import io.lanrara.cms.profile.service.type.ProfileStatisticType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ProfileTotalStatisticDTO implements Serializable {
    protected String userId;
    protected Map<ProfileStatisticType, Integer> counts = new HashMap<>();

    public ProfileTotalStatisticDTO withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public ProfileTotalStatisticDTO withCounts(Map<ProfileStatisticType, Integer> counts) {
        this.counts = counts;
        return this;
    }

    public ProfileTotalStatisticDTO put(ProfileStatisticType type, Integer count) {
        counts.put(type, count);
        return this;
    }

    public Integer getCount(ProfileStatisticType type) {
        // A type that is not in the map reads as 0 rather than null.
        if (counts.containsKey(type)) return counts.get(type);
        else return 0;
    }

    /**
     * Overloads the Map setter Lombok makes for counts, but merges rows into the current map
     * instead of replacing it. A later row with the same type overwrites an earlier one, and a
     * type name that matches no constant makes valueOf throw IllegalArgumentException.
     */
    public ProfileTotalStatisticDTO setCounts(ProfileTotalStatisticCount... counts) {
        for (ProfileTotalStatisticCount count : counts) {
            this.counts.put(ProfileStatisticType.valueOf(count.getType()), count.getCount());
        }
        return this;
    }

    /**
     * A type with no entry stays absent, so getCount keeps returning 0 for it.
     */
    public void increaseCount(ProfileStatisticType type) {
        if (counts.containsKey(type)) {
            Integer count = counts.get(type);
            count = count + 1;
            counts.put(type, count);
        }
    }

    public void decreaseCount(ProfileStatisticType type) {
        if (counts.containsKey(type)) {
            Integer count = counts.get(type);
            // Keeps counts from going negative: 1 becomes 0, while 0 is left as 0.
            if (count > 0) {
                count = count - 1;
                counts.put(type, count);
            }
        }
    }

}
