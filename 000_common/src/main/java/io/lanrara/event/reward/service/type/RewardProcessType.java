package io.lanrara.event.reward.service.type;

import io.lanrara.common.enumeration.EnumType;

import java.util.ArrayList;
import java.util.List;

/**
 * A service whose actions are rewarded, with the actions (sub-types) it rewards.
 */
public class RewardProcessType extends EnumType<RewardProcessType> {

    private final String serviceId;
    /**
     * Whether rewards of this type always carry serviceId; false where the service id differs per
     * entity (each board has its own).
     */
    private final boolean fixedServiceId;
    private final List<EnumType> subTypes = new ArrayList<>();

    public RewardProcessType(int order, String type, String friendlyType, String description, String messageKey,
                             String serviceId) {
        this(order, type, friendlyType, description, messageKey, serviceId, true);
    }

    public RewardProcessType(int order, String type, String friendlyType, String description, String messageKey,
                             String serviceId, boolean fixedServiceId) {
        super(order, type, friendlyType, description, messageKey);
        this.serviceId = serviceId;
        this.fixedServiceId = fixedServiceId;
    }

    public RewardProcessType addSubTypes(EnumType[] subTypes) {
        this.subTypes.addAll(List.of(subTypes));
        return this;
    }
}
