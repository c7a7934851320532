package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * A data object with one long text.
 */
@TemplateProperties({"content"})
public interface HasContentOnly<T> {

    default String getContent() {
        return TemplateSupport.get(this, "content");
    }

    default void setContent(String content) {
        TemplateSupport.set(this, "content", content);
    }

    default T withContent(String content) {
        return TemplateSupport.with(this, "content", content);
    }

    /**
     * Checks the object before it is used; nothing to check by default.
     */
    default void validate() throws Exception {
    }
}
