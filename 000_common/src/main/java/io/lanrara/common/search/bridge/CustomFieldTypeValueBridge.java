/*
 * Converts a CustomFieldType to and from the string Hibernate Search stores in the index: out as
 * its type string, back through EnumTypeUtil by that string, with null passing through as null
 * both ways.
 */
package io.lanrara.common.search.bridge;

import io.lanrara.common.presentation.type.CustomFieldType;
import io.lanrara.common.util.EnumTypeUtil;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

/**
 * Indexes a CustomFieldType as its type string and reads it back as the registered CustomFieldType.
 */
public class CustomFieldTypeValueBridge implements ValueBridge<CustomFieldType, String> {

    @Override
    public String toIndexedValue(CustomFieldType value, ValueBridgeToIndexedValueContext context) {
        // Writes the type string, e.g. "NUMBER" for CustomFieldType.NUMBER, so the index holds the
        // same key that fromIndexedValue looks up.
        return value == null ? null : value.getType();
    }

    @Override
    public CustomFieldType fromIndexedValue(String value, ValueBridgeFromIndexedValueContext context) {
        return value == null ? null : EnumTypeUtil.getEnumType(CustomFieldType.class, value);
    }
}
