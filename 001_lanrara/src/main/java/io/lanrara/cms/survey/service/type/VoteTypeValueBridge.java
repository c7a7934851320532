/*
 * Hibernate Search value bridge that stores a VoteType in the index as its getType() string and
 * reads an indexed string back into the enum through EnumTypeUtil. Null passes through unchanged
 * in both directions, so a vote without a type indexes no value.
 */
package io.lanrara.cms.survey.service.type;

import io.lanrara.common.util.EnumTypeUtil;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

public class VoteTypeValueBridge implements ValueBridge<VoteType, String> {

    @Override
    public String toIndexedValue(VoteType enumType, ValueBridgeToIndexedValueContext valueBridgeToIndexedValueContext) {
        return enumType == null ? null : enumType.getType();
    }

    @Override
    public VoteType fromIndexedValue(String value, ValueBridgeFromIndexedValueContext context) {
        return value == null ? null : EnumTypeUtil.getEnumType(VoteType.class, value);
    }
}
