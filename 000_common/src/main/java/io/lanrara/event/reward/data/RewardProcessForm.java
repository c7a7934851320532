/*
 * Carries a reward request that is filled through chained with-methods, each of which assigns one
 * field and returns this same form. Lombok adds only getters, so these methods are the sole
 * writers. A field never set stays null, and setting one twice keeps the last value.
 */
package io.lanrara.event.reward.data;

import io.lanrara.event.reward.service.type.RewardProcessSubType;
import io.lanrara.event.reward.service.type.RewardProcessType;

import lombok.Getter;

/**
 * A request to reward a user for an action (the sub-type) on a service entity.
 */
@Getter
public class RewardProcessForm {

    private String serviceId;
    private String serviceAlias;
    private String serviceEntityId;
    private String parentServiceEntityId;
    private String userId;
    private RewardProcessType rewardProcessType;
    private RewardProcessSubType rewardProcessSubType;

    /**
     * Changes and returns the receiver rather than a copy, so a form shared between callers sees
     * every later change made through any of them.
     */
    public RewardProcessForm withServiceId(String serviceId) {
        this.serviceId = serviceId;
        return this;
    }

    public RewardProcessForm withServiceAlias(String serviceAlias) {
        this.serviceAlias = serviceAlias;
        return this;
    }

    public RewardProcessForm withServiceEntityId(String serviceEntityId) {
        this.serviceEntityId = serviceEntityId;
        return this;
    }

    public RewardProcessForm withParentServiceEntityId(String parentServiceEntityId) {
        this.parentServiceEntityId = parentServiceEntityId;
        return this;
    }

    public RewardProcessForm withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public RewardProcessForm withRewardProcessType(RewardProcessType rewardProcessType) {
        this.rewardProcessType = rewardProcessType;
        return this;
    }

    public RewardProcessForm withRewardProcessSubType(RewardProcessSubType rewardProcessSubType) {
        this.rewardProcessSubType = rewardProcessSubType;
        return this;
    }
}
