/*
 * Converts ViewAuthType values to strings for Hibernate Search indexing and back, so a
 * ViewAuthType property can be stored as a string field.
 */
package io.lanrara.cms.group.data;

import io.lanrara.cms.board.service.type.ViewAuthType;
import io.lanrara.common.util.EnumTypeUtil;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

public class ViewAuthTypeValueBridge implements ValueBridge<ViewAuthType, String> {

    @Override
    public String toIndexedValue(ViewAuthType enumType, ValueBridgeToIndexedValueContext valueBridgeToIndexedValueContext) {
        // A null property is indexed as null; otherwise the constant's getType string is stored.
        return enumType == null ? null : enumType.getType();
    }

    @Override
    public ViewAuthType fromIndexedValue(String value, ValueBridgeFromIndexedValueContext valueBridgeFromIndexedValueContext) {
        // Resolves the stored string back through EnumTypeUtil for ViewAuthType; null stays null.
        return value == null ? null : EnumTypeUtil.getEnumType(ViewAuthType.class, value);
    }
}
