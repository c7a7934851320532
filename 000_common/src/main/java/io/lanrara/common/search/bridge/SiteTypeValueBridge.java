/*
 * Converts a SiteType to the type string that Hibernate Search stores in the index and back
 * through EnumTypeUtil, passing null through as null both ways.
 */
package io.lanrara.common.search.bridge;

import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.type.SiteType;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

/**
 * Indexes a SiteType as its type string and reads it back as the registered SiteType.
 */
public class SiteTypeValueBridge implements ValueBridge<SiteType, String> {

    @Override
    public String toIndexedValue(SiteType value, ValueBridgeToIndexedValueContext context) {
        // The type string, not the object, goes into the index, so search queries on this field
        // compare type strings.
        return value == null ? null : value.getType();
    }

    @Override
    public SiteType fromIndexedValue(String value, ValueBridgeFromIndexedValueContext context) {
        return value == null ? null : EnumTypeUtil.getEnumType(SiteType.class, value);
    }
}
