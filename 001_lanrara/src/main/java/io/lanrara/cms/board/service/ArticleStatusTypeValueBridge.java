/*
 * Converts ArticleStatusType values to and from the string held in a Hibernate Search index field.
 * Indexing writes the enum's getType() string, and reading looks that string up again through
 * EnumTypeUtil.getEnumType, so both directions use the same key.
 */
package io.lanrara.cms.board.service;

import io.lanrara.cms.board.service.type.ArticleStatusType;
import io.lanrara.common.util.EnumTypeUtil;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

public class ArticleStatusTypeValueBridge implements ValueBridge<ArticleStatusType, String> {

    @Override
    public String toIndexedValue(ArticleStatusType enumType, ValueBridgeToIndexedValueContext valueBridgeToIndexedValueContext) {
        // Null maps to null so that an article without a status does not fail indexing.
        return enumType == null ? null : enumType.getType();
    }

    @Override
    public ArticleStatusType fromIndexedValue(String value, ValueBridgeFromIndexedValueContext context) {
        // Null in the index gives a null status, with no lookup attempted.
        return value == null ? null : EnumTypeUtil.getEnumType(ArticleStatusType.class, value);
    }

}
