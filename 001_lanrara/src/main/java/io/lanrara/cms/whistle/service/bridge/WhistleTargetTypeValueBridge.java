/*
 * Hibernate Search value bridge that writes a WhistleTargetType to the index as its getType()
 * string and resolves that string back to the enum on read. A null value stays null in both
 * directions.
 */
package io.lanrara.cms.whistle.service.bridge;

import io.lanrara.cms.whistle.service.type.WhistleTargetType;
import io.lanrara.common.util.EnumTypeUtil;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

public class WhistleTargetTypeValueBridge implements ValueBridge<WhistleTargetType, String> {

    @Override
    public String toIndexedValue(WhistleTargetType enumType, ValueBridgeToIndexedValueContext valueBridgeToIndexedValueContext) {
        return enumType == null ? null : enumType.getType();
    }

    @Override
    public WhistleTargetType fromIndexedValue(String value, ValueBridgeFromIndexedValueContext context) {
        // Resolves the indexed string through EnumTypeUtil, using the enum class and the stored
        // value.
        return value == null ? null : EnumTypeUtil.getEnumType(WhistleTargetType.class, value);
    }

}
