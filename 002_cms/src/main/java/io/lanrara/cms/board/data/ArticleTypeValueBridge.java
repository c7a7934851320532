/*
 * Hibernate Search value bridge that indexes an ArticleType as the string returned by its getType
 * and turns an indexed string back into the enum through EnumTypeUtil.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.service.type.ArticleType;
import io.lanrara.common.util.EnumTypeUtil;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

/**
 * 게시글 타입 값 Converter
 */
public class ArticleTypeValueBridge implements ValueBridge<ArticleType, String> {

	@Override
	public String toIndexedValue(ArticleType enumType, ValueBridgeToIndexedValueContext valueBridgeToIndexedValueContext) {
		// A null enum is passed through as null rather than failing on getType.
		return enumType == null ? null : enumType.getType();
	}

	@SuppressWarnings("unchecked")
	@Override
	public ArticleType fromIndexedValue(String value, ValueBridgeFromIndexedValueContext context) {
		// Null stays null; any other string is handed to EnumTypeUtil.getEnumType for the
		// ArticleType class.
		return value == null ? null : EnumTypeUtil.getEnumType(ArticleType.class, value);
	}

}
