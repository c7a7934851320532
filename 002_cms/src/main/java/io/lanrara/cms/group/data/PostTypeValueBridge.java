/*
 * Lets Hibernate Search index a PostType as the String returned by getType() and turn an indexed
 * string back into the instance through EnumTypeUtil. Null passes through unchanged in both
 * directions.
 */
package io.lanrara.cms.group.data;

import io.lanrara.cms.board.service.type.PostType;
import io.lanrara.common.util.EnumTypeUtil;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

public class PostTypeValueBridge implements ValueBridge<PostType, String> {
    @Override
    public String toIndexedValue(PostType enumType, ValueBridgeToIndexedValueContext valueBridgeToIndexedValueContext) {
        return enumType == null ? null : enumType.getType();
    }

    @Override
    public PostType fromIndexedValue(String value, ValueBridgeFromIndexedValueContext context) {
        // The lookup is by the stored type string, so it must match what getType() wrote.
        return value == null ? null : EnumTypeUtil.getEnumType(PostType.class, value);
    }
}
