/*
 * Template for entities with a title and content. The title accessors use TemplateSupport
 * directly, while content uses the shared EntityTemplate accessors.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * Has a title and a long text content (columns TITLE, CONTENT).
 */
@TemplateProperties({"title", "content"})
public interface Contents<T> extends EntityTemplate<T> {

    // Sets content through the shared setter and returns this cast to T; the cast holds only when
    // T is the implementing entity type.
    @SuppressWarnings("unchecked")
    default T withContent(String content) {
        setContent(content);
        return (T) this;
    }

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
