/*
 * Converts BoardType values to and from index strings for Hibernate Search. Writing stores
 * getType, reading looks the string up with EnumTypeUtil, and a null value maps to null both ways.
 */
package io.lanrara.cms.group.data;

import io.lanrara.cms.board.service.type.BoardType;
import io.lanrara.common.util.EnumTypeUtil;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

public class BoardTypeValueBridge implements ValueBridge<BoardType, String> {
    @Override
    public String toIndexedValue(BoardType enumType, ValueBridgeToIndexedValueContext valueBridgeToIndexedValueContext) {
        return enumType == null ? null : enumType.getType();
    }

    @Override
    public BoardType fromIndexedValue(String value, ValueBridgeFromIndexedValueContext context) {
        // Any string that was indexed before must still resolve through EnumTypeUtil, so it has to
        // stay in step with getType.
        return value == null ? null : EnumTypeUtil.getEnumType(BoardType.class, value);
    }
}
