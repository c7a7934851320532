/*
 * Converts a ScreenPositionType to the type string that Hibernate Search stores in the index, and
 * back by looking that string up with EnumTypeUtil; a null value stays null in both directions.
 */
package io.lanrara.common.search.bridge;

import io.lanrara.common.jpa.domain.type.ScreenPositionType;
import io.lanrara.common.util.EnumTypeUtil;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

/**
 * Indexes a ScreenPositionType as its type string and reads it back as the registered ScreenPositionType.
 */
public class ScreenPositionTypeValueBridge implements ValueBridge<ScreenPositionType, String> {

    @Override
    public String toIndexedValue(ScreenPositionType value, ValueBridgeToIndexedValueContext context) {
        return value == null ? null : value.getType();
    }

    @Override
    public ScreenPositionType fromIndexedValue(String value, ValueBridgeFromIndexedValueContext context) {
        // Looks up by the same string that toIndexedValue writes, so the two directions must use
        // the same key.
        return value == null ? null : EnumTypeUtil.getEnumType(ScreenPositionType.class, value);
    }
}
