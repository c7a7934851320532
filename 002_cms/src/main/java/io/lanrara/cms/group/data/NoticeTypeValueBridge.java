/*
 * Converts NoticeType values to and from the string kept in a Hibernate Search index, so the type
 * is indexed as its code and rebuilt from that code on read.
 */
package io.lanrara.cms.group.data;

import io.lanrara.cms.board.service.type.NoticeType;
import io.lanrara.common.util.EnumTypeUtil;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

public class NoticeTypeValueBridge implements ValueBridge<NoticeType, String> {


    @Override
    public String toIndexedValue(NoticeType enumType, ValueBridgeToIndexedValueContext valueBridgeToIndexedValueContext) {
        // A null value is indexed as null; otherwise the string from getType is stored.
        return enumType == null ? null : enumType.getType();
    }

    @Override
    public NoticeType fromIndexedValue(String value, ValueBridgeFromIndexedValueContext context) {
        // EnumTypeUtil maps the stored code back to a constant; null bypasses the lookup.
        return value == null ? null : EnumTypeUtil.getEnumType(NoticeType.class, value);
    }
}
