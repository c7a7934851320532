/*
 * Converts NoticeType values to and from the string stored in a Hibernate Search index. Indexing
 * writes the enum's getType() string, and reading maps that string back through
 * EnumTypeUtil.getEnumType. Null passes through unchanged in both directions.
 */
package io.lanrara.cms.board.service;

import io.lanrara.cms.board.service.type.NoticeType;
import io.lanrara.common.util.EnumTypeUtil;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

public class NoticeTypeValueBridge implements ValueBridge<NoticeType, String> {
    @Override
    public String toIndexedValue(NoticeType enumType, ValueBridgeToIndexedValueContext valueBridgeToIndexedValueContext) {
        return enumType == null ? null : enumType.getType();
    }

    @Override
    public NoticeType fromIndexedValue(String value, ValueBridgeFromIndexedValueContext context) {
        return value == null ? null : EnumTypeUtil.getEnumType(NoticeType.class, value);
    }
}
