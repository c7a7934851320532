/*
 * Converts BoardAuthType values to and from the string form kept in a Hibernate Search index
 * field. Indexing writes getType(), and reading turns that string back into the enum through
 * EnumTypeUtil.getEnumType, with null passed through unchanged in both directions.
 */
package io.lanrara.cms.board.service;

import io.lanrara.cms.board.service.type.BoardAuthType;
import io.lanrara.common.util.EnumTypeUtil;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

public class BoardAuthTypeValueBridge implements ValueBridge<BoardAuthType, String> {

    @Override
    public String toIndexedValue(BoardAuthType enumType, ValueBridgeToIndexedValueContext valueBridgeToIndexedValueContext) {
        return enumType == null ? null : enumType.getType();
    }

    @Override
    public BoardAuthType fromIndexedValue(String value, ValueBridgeFromIndexedValueContext context) {
        // The null check keeps a missing index value from reaching the enum lookup.
        return value == null ? null : EnumTypeUtil.getEnumType(BoardAuthType.class, value);
    }
}
