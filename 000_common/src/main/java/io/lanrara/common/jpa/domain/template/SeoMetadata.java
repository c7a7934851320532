package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

import org.apache.commons.lang3.StringUtils;

/**
 * Search engine metadata of a page: title, description and extra header markup.
 */
@TemplateProperties({"metaTitle", "metaDescription", "metaHeader"})
public interface SeoMetadata<T> extends EntityTemplate<T> {

    default String getMetaTitle() {
        return TemplateSupport.get(this, "metaTitle");
    }

    default void setMetaTitle(String metaTitle) {
        TemplateSupport.set(this, "metaTitle", metaTitle);
    }

    default String getMetaDescription() {
        return TemplateSupport.get(this, "metaDescription");
    }

    default void setMetaDescription(String metaDescription) {
        TemplateSupport.set(this, "metaDescription", metaDescription);
    }

    default String getMetaHeader() {
        return TemplateSupport.get(this, "metaHeader");
    }

    default void setMetaHeader(String metaHeader) {
        TemplateSupport.set(this, "metaHeader", metaHeader);
    }

    /**
     * Sets the title only if none is set yet.
     */
    default void setDefaultMetaTitle(String metaTitle) {
        if (StringUtils.isBlank(getMetaTitle())) {
            setMetaTitle(metaTitle);
        }
    }

    /**
     * Sets the description only if none is set yet.
     */
    default void setDefaultMetaDescription(String metaDescription) {
        if (StringUtils.isBlank(getMetaDescription())) {
            setMetaDescription(metaDescription);
        }
    }
}
