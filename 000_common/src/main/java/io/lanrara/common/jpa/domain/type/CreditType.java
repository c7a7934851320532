package io.lanrara.common.jpa.domain.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * The kind of credit deposited to a user, such as a campaign's reward. The modules that use
 * credits register more types beside the built-in MILEAGE.
 */
public class CreditType extends EnumType<CreditType> {

    public static final CreditType MILEAGE = new CreditType(100, "MILEAGE", "Mileage", "마일리지", "credit.mileage");

    public CreditType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }

    private CreditType() {
    }
}
