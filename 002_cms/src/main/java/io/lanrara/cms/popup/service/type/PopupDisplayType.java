/*
 * Defines where a popup may be shown: on every device, PC only, mobile only or the mobile app
 * only. Each constant carries an order, a code, an English label, a Korean description and a
 * message key, in the same shape as the other EnumType subclasses.
 */
package io.lanrara.cms.popup.service.type;

import com.fasterxml.jackson.annotation.JsonCreator;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.jpa.domain.type.ScreenPositionType;
import io.lanrara.common.util.EnumTypeUtil;

public class PopupDisplayType extends EnumType<PopupDisplayType> {
    /**
     * BOTH has order 1 and the device-specific values follow at 20, 30 and 40, so the gaps leave
     * room for more values between them.
     */
    public static final PopupDisplayType BOTH = new PopupDisplayType(1, "BOTH", "Both", "모두", "both");
    public static final PopupDisplayType PC_ONLY = new PopupDisplayType(20, "PC_ONLY", "PC only", "PC 에서만 보기", "pc.only");
    public static final PopupDisplayType MOBILE_ONLY = new PopupDisplayType(30, "MOBILE_ONLY", "Mobile only", "모바일에서만 보기", "mobile.only");
    public static final PopupDisplayType APP_ONLY = new PopupDisplayType(40, "APP_ONLY", "Mobile App only", "모바일앱에서만 보기", "mobile.app.only");


    public PopupDisplayType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }

    /**
     * Jackson uses this factory to turn an incoming string into a value. The lookup is done by
     * EnumTypeUtil against ScreenPositionType, which is also the type returned.
     */
    @JsonCreator
    public static ScreenPositionType getScreenPositionType(String type) {
        return EnumTypeUtil.getEnumType(ScreenPositionType.class, type);
    }

    private PopupDisplayType() {}
}
