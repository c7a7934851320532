package io.lanrara.cms.statistic.data;

import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.type.MainActionType;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One row of the follower ranking: its rank, the user and the number of followers.
 */
@AdminEntity(name = "followerStat",
        readOnly = true,
        overrideMainActions = {MainActionType.NONE})
@Data
@NoArgsConstructor
@AllArgsConstructor
public class FollowerStatDTO implements Serializable, FollowerStat {

    protected int rowNumber;
    protected String userId;
    protected String loginName;
    protected String nickname;
    protected Integer count;
}
