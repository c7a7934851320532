/*
 * Converts CommentAuthType values to and from the string kept in a Hibernate Search index, so the
 * setting is indexed as its type code and rebuilt from that code on read.
 */
package io.lanrara.cms.group.data;

import io.lanrara.cms.board.service.type.CommentAuthType;
import io.lanrara.common.util.EnumTypeUtil;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

public class CommentAuthTypeValueBridge implements ValueBridge<CommentAuthType, String> {


    @Override
    public String toIndexedValue(CommentAuthType enumType, ValueBridgeToIndexedValueContext valueBridgeToIndexedValueContext) {
        // A null value is indexed as null; otherwise the string from getType is stored.
        return enumType == null ? null : enumType.getType();
    }

    @Override
    public CommentAuthType fromIndexedValue(String value, ValueBridgeFromIndexedValueContext context) {
        // EnumTypeUtil maps the stored code back to a constant, and a null value never reaches
        // that lookup.
        return value == null ? null : EnumTypeUtil.getEnumType(CommentAuthType.class, value);
    }
}
