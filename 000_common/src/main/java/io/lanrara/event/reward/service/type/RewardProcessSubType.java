package io.lanrara.event.reward.service.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * A rewarded action within a reward process type (e.g. approving a board article).
 */
public class RewardProcessSubType extends EnumType<RewardProcessSubType> {

    public RewardProcessSubType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
