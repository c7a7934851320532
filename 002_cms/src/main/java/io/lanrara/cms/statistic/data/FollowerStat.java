/*
 * Read-only projection of one user's follower count, login name and nickname.
 */
package io.lanrara.cms.statistic.data;

import java.io.Serializable;

public interface FollowerStat extends Serializable {

    String getUserId();
    String getLoginName();
    String getNickname();
    Integer getCount();
}
