/*
 * Defines the board view-permission levels as constants of a class-based enumeration built on
 * EnumType, each with an order, key, display value, description and message key, plus a lookup
 * returning this type's registered instances as a typed list.
 */
package io.lanrara.cms.board.service.type;

import io.lanrara.common.enumeration.EnumType;

import java.util.List;
import java.util.stream.Collectors;

public class ViewAuthType extends EnumType<ViewAuthType> {
    /**
     * Orders rise in steps of ten, from 10 to 50, and every constant here passes the same message
     * key, "all".
     */
    public static final ViewAuthType ALL = new ViewAuthType(10, "ALL", "All", "\ubaa8\ub4e0 \uc0ac\uc6a9\uc790\uc5d0\uac8c \uac8c\uc2dc\ubb3c \uc870\ud68c \uad8c\ud55c \ubd80\uc5ec", "all");
    public static final ViewAuthType OWNED = new ViewAuthType(20, "OWNED", "OWNED", "\uc790\uc2e0\uc758 \uc791\uc131\ud55c \uac8c\uc2dc\ubb3c\ub9cc \uc870\ud68c \uad8c\ud55c \ubd80\uc5ec", "all");
    public static final ViewAuthType LOGGED_IN = new ViewAuthType(30, "LOGGED_IN", "Logged in", "\ub85c\uadf8\uc778 \ud55c \uc0ac\uc6a9\uc790\uc5d0\uac8c\ub9cc \uac8c\uc2dc\ubb3c \uc870\ud68c \ubd80\uc5ec", "all");
    public static final ViewAuthType CUSTOMER_ROLE = new ViewAuthType(40, "CUSTOMER_ROLE", "Customer role", "\ud68c\uc6d0 \uad8c\ud55c \ubcc4\ub85c \uc870\ud68c \uad8c\ud55c \ubd80\uc5ec", "all");
    public static final ViewAuthType NOT_PERMITTED = new ViewAuthType(50, "NOT_PERMITTED", "Not permitted", "\uad8c\ud55c \uc5c6\uc74c", "all");

    /**
     * Public, so instances beyond the five constants can be built; it only forwards its arguments
     * to EnumType.
     */
    public ViewAuthType(int order, String key, String value, String description, String messageKey) {
        super(order, key, value, description, messageKey);
    }

    private ViewAuthType() {
    }

    /**
     * Takes the inherited getTypes result for this class and casts each element to ViewAuthType.
     */
    public static List<ViewAuthType> getViewAuthTypes() {
        return (List) getTypes(ViewAuthType.class).stream().map(enumType -> (ViewAuthType) enumType).collect(Collectors.toList());
    }
}
