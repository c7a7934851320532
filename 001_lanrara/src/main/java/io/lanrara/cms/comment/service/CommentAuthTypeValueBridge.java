/*
 * Converts CommentAuthType to and from the String stored in a Hibernate Search index, so the enum
 * is indexed as its type code and read back as the enum; both directions pass null through.
 */
package io.lanrara.cms.comment.service;

import io.lanrara.cms.board.service.type.CommentAuthType;
import io.lanrara.common.util.EnumTypeUtil;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

public class CommentAuthTypeValueBridge implements ValueBridge<CommentAuthType, String> {

    @Override
    public String toIndexedValue(CommentAuthType enumType, ValueBridgeToIndexedValueContext valueBridgeToIndexedValueContext) {
        return enumType == null ? null : enumType.getType();
    }

    @Override
    public CommentAuthType fromIndexedValue(String value, ValueBridgeFromIndexedValueContext context) {
        // The reverse lookup by type string is left to EnumTypeUtil.getEnumType, so a string
        // matching no constant behaves as that utility does.
        return value == null ? null : EnumTypeUtil.getEnumType(CommentAuthType.class, value);
    }
}
