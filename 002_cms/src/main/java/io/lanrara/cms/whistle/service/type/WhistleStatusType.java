/*
 * Lists the states a report can be in as EnumType constants. Each one carries two flags,
 * hasBlindProcess and hasClearProcess, which callers read through the isHas getters.
 */
package io.lanrara.cms.whistle.service.type;

import io.lanrara.common.enumeration.EnumType;

public class WhistleStatusType extends EnumType<WhistleStatusType> {
    /**
     * The flag pairs, as blind then clear, are: ACCEPTED true/true, AUTO_BLINDED and BLINDED
     * false/true, CLEARED true/false, DELETED false/false.
     */
    public static final WhistleStatusType ACCEPTED = new WhistleStatusType(100, "ACCEPTED", "Accepted", "접수됨", "accepted", true, true);
    public static final WhistleStatusType AUTO_BLINDED = new WhistleStatusType(200, "AUTO_BLINDED", "Auto blinded", "자동 블라인드 처리", "auto.blind", false, true);
    public static final WhistleStatusType BLINDED = new WhistleStatusType(200, "BLINDED", "Blinded", "블라인드 처리", "blinded", false, true);
    public static final WhistleStatusType CLEARED = new WhistleStatusType(300, "CLEARED", "Cleared", "블라인드 해제", "cleared", true, false);
    public static final WhistleStatusType DELETED = new WhistleStatusType(400, "DELETED", "Deleted", "삭제됨", "deleted", false, false);

    private final boolean hasBlindProcess;
    private final boolean hasClearProcess;

    public WhistleStatusType(int order, String type, String friendlyType, String description, String messageKey, boolean hasBlindProcess, boolean hasClearProcess) {
        super(order, type, friendlyType, description, messageKey);
        this.hasBlindProcess = hasBlindProcess;
        this.hasClearProcess = hasClearProcess;
    }

    /**
     * This private no-argument form builds an instance with both flags false, the same pair as
     * DELETED.
     */
    private WhistleStatusType() {
        hasBlindProcess = false;
        hasClearProcess = false;
    }

    public boolean isHasBlindProcess() {
        return hasBlindProcess;
    }

    public boolean isHasClearProcess() {
        return hasClearProcess;
    }
}
