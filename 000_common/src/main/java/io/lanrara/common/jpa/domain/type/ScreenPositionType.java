/*
 * Extensible set of popup positions on EnumType, whose only built-in constant is CENTER. Further
 * positions are created through the public five-argument constructor.
 */
package io.lanrara.common.jpa.domain.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * Where on the screen a popup shows.
 */
public class ScreenPositionType extends EnumType<ScreenPositionType> {

    public static final ScreenPositionType CENTER = new ScreenPositionType(10, "CENTER", "Center", "Center of the screen", "center");

    public ScreenPositionType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }

    private ScreenPositionType() {
    }
}
