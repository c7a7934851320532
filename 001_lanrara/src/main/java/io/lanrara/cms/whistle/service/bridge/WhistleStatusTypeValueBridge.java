/*
 * Hibernate Search value bridge that stores a WhistleStatusType in the index as the string from
 * its getType() and turns that string back into the enum when reading. A null value passes through
 * unchanged in both directions.
 */
package io.lanrara.cms.whistle.service.bridge;

import io.lanrara.cms.whistle.service.type.WhistleStatusType;
import io.lanrara.common.util.EnumTypeUtil;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

public class WhistleStatusTypeValueBridge implements ValueBridge<WhistleStatusType, String> {

    @Override
    public String toIndexedValue(WhistleStatusType enumType, ValueBridgeToIndexedValueContext valueBridgeToIndexedValueContext) {
        return enumType == null ? null : enumType.getType();
    }

    @Override
    public WhistleStatusType fromIndexedValue(String value, ValueBridgeFromIndexedValueContext context) {
        // The reverse mapping is delegated to EnumTypeUtil, given the enum class and the indexed
        // string.
        return value == null ? null : EnumTypeUtil.getEnumType(WhistleStatusType.class, value);
    }

}
