/*
 * Hibernate Search bridge that indexes a CreateAuthType as the string from getType and turns an
 * indexed string back into the enum through EnumTypeUtil, mapping null to null in both directions
 * so absent values stay absent.
 */
package io.lanrara.cms.group.data;

import io.lanrara.cms.board.service.type.CreateAuthType;
import io.lanrara.common.util.EnumTypeUtil;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

public class CreateAuthTypeValueBridge implements ValueBridge<CreateAuthType, String> {

    @Override
    public String toIndexedValue(CreateAuthType enumType, ValueBridgeToIndexedValueContext valueBridgeToIndexedValueContext) {
        return enumType == null ? null : enumType.getType();
    }

    @Override
    public CreateAuthType fromIndexedValue(String value, ValueBridgeFromIndexedValueContext context) {
        return value == null ? null : EnumTypeUtil.getEnumType(CreateAuthType.class, value);
    }

}
