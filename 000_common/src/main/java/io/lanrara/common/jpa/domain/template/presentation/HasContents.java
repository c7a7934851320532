/*
 * Adds a title to the content that HasContentOnly already carries, with get, set and with
 * accessors delegating to TemplateSupport; validate is inherited unchanged.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * A data object with a title and a long text.
 */
@TemplateProperties({"title", "content"})
public interface HasContents<T> extends HasContentOnly<T> {

    default String getTitle() {
        return TemplateSupport.get(this, "title");
    }

    default void setTitle(String title) {
        TemplateSupport.set(this, "title", title);
    }

    default T withTitle(String title) {
        return TemplateSupport.with(this, "title", title);
    }
}
