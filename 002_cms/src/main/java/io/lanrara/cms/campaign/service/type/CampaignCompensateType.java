/*
 * Defines three fixed campaign compensation categories as constants of the shared EnumType base,
 * each with an order, a code, an English label, a Korean description and a message key.
 */
package io.lanrara.cms.campaign.service.type;

import io.lanrara.common.enumeration.EnumType;

public class CampaignCompensateType extends EnumType<CampaignCompensateType> {

    /**
     * Order values step by ten: 10, 20, then 30 for the combined case.
     */
    public static final CampaignCompensateType APPLY = new CampaignCompensateType(10, "APPLY", "Campaign apply user","참여 시도","apply");

    public static final CampaignCompensateType PARTICIPATE = new CampaignCompensateType(20, "PARTICIPATE", "Campaign participate user","참여 인정","participate");

    /**
     * The combined case's message key joins the other two keys with a dot.
     */
    public static final CampaignCompensateType APPLY_PARTICIPATE = new CampaignCompensateType(30, "APPLY_PARTICIPATE", "Campaign apply and participate user","참여 시도 및 인정","apply.participate");

    public CampaignCompensateType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }

    /**
     * Passes none of the five values on to the base class.
     */
    public CampaignCompensateType() {

    }
}
