/*
 * Converts BoardManagerType to and from the string kept in the Hibernate Search index, using the
 * enum's getType() value on the way in and EnumTypeUtil on the way out.
 */
package io.lanrara.cms.board.service;

import io.lanrara.cms.board.service.type.BoardManagerType;
import io.lanrara.common.util.EnumTypeUtil;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

public class BoardManagerTypeValueBridge implements ValueBridge<BoardManagerType, String> {

    @Override
    public String toIndexedValue(BoardManagerType enumType, ValueBridgeToIndexedValueContext valueBridgeToIndexedValueContext) {
        return enumType == null ? null : enumType.getType();
    }

    @Override
    public BoardManagerType fromIndexedValue(String value, ValueBridgeFromIndexedValueContext context) {
        // A null value in either direction maps to null instead of going through the lookup.
        return value == null ? null : EnumTypeUtil.getEnumType(BoardManagerType.class, value);
    }
}
