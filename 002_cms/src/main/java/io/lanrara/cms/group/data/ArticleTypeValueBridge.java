/*
 * Converts ArticleType values to and from the plain strings that Hibernate Search stores in an
 * index. Writing stores the type's getType string, reading looks that string up through
 * EnumTypeUtil, and null stays null in both directions.
 */
package io.lanrara.cms.group.data;

import io.lanrara.cms.board.service.type.ArticleType;
import io.lanrara.common.util.EnumTypeUtil;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

public class ArticleTypeValueBridge implements ValueBridge<ArticleType, String> {

    @Override
    public String toIndexedValue(ArticleType enumType, ValueBridgeToIndexedValueContext valueBridgeToIndexedValueContext) {
        return enumType == null ? null : enumType.getType();
    }

    @Override
    public ArticleType fromIndexedValue(String value, ValueBridgeFromIndexedValueContext context) {
        // Reading back works only while EnumTypeUtil resolves the same string that getType
        // produced at indexing time.
        return value == null ? null : EnumTypeUtil.getEnumType(ArticleType.class, value);
    }
}
