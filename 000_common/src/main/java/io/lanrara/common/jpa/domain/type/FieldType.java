package io.lanrara.common.jpa.domain.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * The type of a field, a criterion of field searches. The modules that use it register its
 * types.
 */
public class FieldType extends EnumType<FieldType> {

    public FieldType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }

    private FieldType() {
    }
}
