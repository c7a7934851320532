package io.lanrara.common.jpa.domain.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * The kind of credit deposited to a user, such as a campaign's reward. The modules that use
 * credits register its types.
 */
public class CreditType extends EnumType<CreditType> {

    public CreditType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }

    private CreditType() {
    }
}
