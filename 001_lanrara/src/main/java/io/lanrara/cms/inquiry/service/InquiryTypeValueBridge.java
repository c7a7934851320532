/*
 * Converts InquiryType values to and from the strings stored in the Hibernate Search index. It
 * writes the enum's getType string and reads it back through EnumTypeUtil. Null passes through as
 * null in both directions.
 */
package io.lanrara.cms.inquiry.service;

import io.lanrara.cms.inquiry.service.type.InquiryType;
import io.lanrara.common.util.EnumTypeUtil;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

public class InquiryTypeValueBridge implements ValueBridge<InquiryType, String> {
    @Override
    public String toIndexedValue(InquiryType enumType, ValueBridgeToIndexedValueContext valueBridgeToIndexedValueContext) {
        // The index holds getType(), not the enum constant's name, so reading back depends on
        // EnumTypeUtil.getEnumType resolving that same string.
        return enumType == null ? null : enumType.getType();
    }

    @Override
    public InquiryType fromIndexedValue(String value, ValueBridgeFromIndexedValueContext context) {
        return value == null ? null : EnumTypeUtil.getEnumType(InquiryType.class, value);
    }
}
