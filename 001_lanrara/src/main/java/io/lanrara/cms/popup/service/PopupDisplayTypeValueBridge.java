/*
 * Converts PopupDisplayType values to and from the string stored in a Hibernate Search index. The
 * enum's type string is written to the index, and values read back are mapped to the enum through
 * EnumTypeUtil. Null passes through as null in both directions, so an unset display type is
 * indexed as no value.
 */
package io.lanrara.cms.popup.service;

import io.lanrara.cms.popup.service.type.PopupDisplayType;
import io.lanrara.common.util.EnumTypeUtil;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

public class PopupDisplayTypeValueBridge implements ValueBridge<PopupDisplayType, String> {

  @Override
  public String toIndexedValue(PopupDisplayType enumType,
      ValueBridgeToIndexedValueContext valueBridgeToIndexedValueContext) {
    return enumType == null ? null : enumType.getType();
  }

  @Override
  public PopupDisplayType fromIndexedValue(String value,
      ValueBridgeFromIndexedValueContext context) {
    return value == null ? null
        : EnumTypeUtil.getEnumType(PopupDisplayType.class, value);
  }
}
