/*
 * Converts ArticleStatusType values to and from the string kept in a Hibernate Search index, so
 * the status is indexed as its type code and rebuilt from that code on read.
 */
package io.lanrara.cms.group.data;

import io.lanrara.cms.board.service.type.ArticleStatusType;
import io.lanrara.common.util.EnumTypeUtil;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

public class ArticleStatusTypeValueBridge implements ValueBridge<ArticleStatusType, String> {


    @Override
    public String toIndexedValue(ArticleStatusType enumType, ValueBridgeToIndexedValueContext valueBridgeToIndexedValueContext) {
        // A null status is indexed as null; otherwise the string from getType is stored.
        return enumType == null ? null : enumType.getType();
    }

    @Override
    public ArticleStatusType fromIndexedValue(String value, ValueBridgeFromIndexedValueContext context) {
        // EnumTypeUtil resolves the stored code back to a constant, and a null value skips that
        // lookup.
        return value == null ? null : EnumTypeUtil.getEnumType(ArticleStatusType.class, value);
    }
}
