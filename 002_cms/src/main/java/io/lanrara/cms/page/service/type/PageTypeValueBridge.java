/*
 * Converts a PageType to its type code string for a Hibernate Search index and back again. Null
 * stays null in both directions, and reading back resolves the code through
 * EnumTypeUtil.getEnumType.
 */
package io.lanrara.cms.page.service.type;

import io.lanrara.common.util.EnumTypeUtil;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

public class PageTypeValueBridge implements ValueBridge<PageType, String> {

    @Override
    public String toIndexedValue(PageType enumType, ValueBridgeToIndexedValueContext valueBridgeToIndexedValueContext) {
        return enumType == null ? null : enumType.getType();
    }

    @Override
    public PageType fromIndexedValue(String value, ValueBridgeFromIndexedValueContext context) {
        return value == null ? null : EnumTypeUtil.getEnumType(PageType.class, value);
    }
}
