/*
 * Converts PointProcessType values to the string from getType for a Hibernate Search index field,
 * and back through EnumTypeUtil. Null passes through unchanged in both directions.
 */
package io.lanrara.cms.group.data;

import io.lanrara.cms.group.type.PointProcessType;
import io.lanrara.common.util.EnumTypeUtil;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

public class PointProcessTypeValueBridge implements ValueBridge<PointProcessType, String> {
	@Override
	public String toIndexedValue(
			PointProcessType enumType,
			ValueBridgeToIndexedValueContext valueBridgeToIndexedValueContext) {
		// The stored form is the string from getType, not the enum constant name, so
		// fromIndexedValue has to resolve that same string.
		return enumType == null ? null : enumType.getType();
	}

	@Override
	public PointProcessType fromIndexedValue(
			String value, ValueBridgeFromIndexedValueContext context) {
		return value == null ? null : EnumTypeUtil.getEnumType(PointProcessType.class, value);
	}
}
