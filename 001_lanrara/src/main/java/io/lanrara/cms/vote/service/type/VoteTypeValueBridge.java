/*
 * Lets Hibernate Search store a VoteType as its getType string and turn an indexed string back
 * into the enum through EnumTypeUtil, passing null through both ways.
 */
package io.lanrara.cms.vote.service.type;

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
        // The null check runs before the lookup, so EnumTypeUtil only receives non-null strings.
        return value == null ? null : EnumTypeUtil.getEnumType(VoteType.class, value);
    }
}
