/*
 * Declares the two point operations as EnumType constants: ADD (적립, order 1) and SUBTRACT (차감,
 * order 2). Their message keys both sit under the global.type.credit.process.type prefix.
 */
package io.lanrara.cms.group.type;

import io.lanrara.common.enumeration.EnumType;

public class PointProcessType extends EnumType<PointProcessType> {
    public static final PointProcessType ADD = new PointProcessType(1, "ADD", "Add", "적립", "global.type.credit.process.type.add");
    public static final PointProcessType SUBTRACT = new PointProcessType(2, "SUBTRACT", "Subtract", "차감", "global.type.credit.process.type.subtract");

    public PointProcessType(final int order, final String type, final String friendlyType, final String description, final String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }

    private PointProcessType() {
        super();
    }
}
