/*
 * Converts ArticleManageType values to and from the string held in a Hibernate Search index field,
 * so the enum can be indexed and read back. Indexing stores the enum's getType() string, and
 * reading maps that string back to a constant through EnumTypeUtil.getEnumType.
 */
package io.lanrara.cms.board.service;

import io.lanrara.cms.board.service.type.ArticleManageType;
import io.lanrara.common.util.EnumTypeUtil;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

public class ArticleManageTypeValueBridge implements ValueBridge<ArticleManageType, String> {

    @Override
    public String toIndexedValue(ArticleManageType enumType, ValueBridgeToIndexedValueContext valueBridgeToIndexedValueContext) {
        // A null enum is indexed as null instead of calling getType() on it.
        return enumType == null ? null : enumType.getType();
    }

    @Override
    public ArticleManageType fromIndexedValue(String value, ValueBridgeFromIndexedValueContext context) {
        // A null index value stays null, so EnumTypeUtil is only asked about present strings.
        return value == null ? null : EnumTypeUtil.getEnumType(ArticleManageType.class, value);
    }

}
