/*
 * Converts MenuSecureType values to and from the string stored in the search index. Going in, the
 * enum's getType() string is stored; coming back, that string is looked up through EnumTypeUtil;
 * null maps to null both ways.
 */
package io.lanrara.cms.menu.domain;

import io.lanrara.cms.menu.service.type.MenuSecureType;
import io.lanrara.common.util.EnumTypeUtil;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

public class MenuSecureTypeValueBridge implements ValueBridge<MenuSecureType, String> {
    @Override
    public String toIndexedValue(MenuSecureType enumType, ValueBridgeToIndexedValueContext valueBridgeToIndexedValueContext) {
        return enumType == null ? null : enumType.getType();
    }

    @Override
    public MenuSecureType fromIndexedValue(String value, ValueBridgeFromIndexedValueContext context) {
        return value == null ? null : EnumTypeUtil.getEnumType(MenuSecureType.class, value);
    }

}
