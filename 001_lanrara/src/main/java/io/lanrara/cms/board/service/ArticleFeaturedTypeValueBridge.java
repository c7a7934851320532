package io.lanrara.cms.board.service;

import io.lanrara.cms.board.service.type.ArticleFeaturedType;
import io.lanrara.common.util.EnumTypeUtil;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

/**
 * The class {@code ArticleFeaturedTypeValueBridge} is responsible for converting between
 * the values of {@link ArticleFeaturedType} and their corresponding indexed values in the search engine.
 * This bridge is used by Hibernate Search to handle the mapping between the enum value and its string representation.
 */
public class ArticleFeaturedTypeValueBridge implements ValueBridge<ArticleFeaturedType, String> {

    /**
     * Converts an {@link ArticleFeaturedType} value to its corresponding indexed value (String).
     * This method is used during indexing to store the type in the search engine.
     *
     * @param typeStatus the {@link ArticleFeaturedType} value to convert
     * @param valueBridgeToIndexedValueContext the context for the value bridge
     * @return the string representation of the featured type for indexing, or null if typeStatus is null
     */
    @Override
    public String toIndexedValue(ArticleFeaturedType typeStatus, ValueBridgeToIndexedValueContext valueBridgeToIndexedValueContext) {
        // The index stores getType(), not the enum constant name. Changing a type string leaves
        // documents already indexed with the old string.
        return typeStatus == null ? null : typeStatus.getType();
    }

    /**
     * Converts an indexed value (String) back to its corresponding {@link ArticleFeaturedType}.
     * This method is used during searching to retrieve the type from the search engine.
     *
     * @param value the string representation of the featured type from the search engine
     * @param valueBridgeFromIndexedValueContext the context for the value bridge
     * @return the {@link ArticleFeaturedType} corresponding to the string value, or null if the string is null
     */
    @Override
    public ArticleFeaturedType fromIndexedValue(String value, ValueBridgeFromIndexedValueContext valueBridgeFromIndexedValueContext) {
        // This must stay the inverse of toIndexedValue: it looks up by the same type string so
        // that values round-trip.
        return value == null ? null : EnumTypeUtil.getEnumType(ArticleFeaturedType.class, value);
    }
}
