/*
 * Gives a data object a tags array with get, set and with accessors through TemplateSupport.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * A data object tagged with free words.
 */
@TemplateProperties({"tags"})
public interface HasTags<T> {

    default String[] getTags() {
        return TemplateSupport.get(this, "tags");
    }

    default void setTags(String[] tags) {
        TemplateSupport.set(this, "tags", tags);
    }

    // Varargs lets callers pass the words one by one; they arrive as a single String array.
    default T withTags(String... tags) {
        return TemplateSupport.with(this, "tags", tags);
    }
}
