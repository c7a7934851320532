/*
 * Extends HasNameDescription with longDescription, using the same TemplateSupport get, set and
 * with pattern. Its TemplateProperties lists name and description again next to longDescription.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * A data object with a name, a short description and a long one.
 */
@TemplateProperties({"name", "description", "longDescription"})
public interface HasNameDetailDescription<T> extends HasNameDescription<T> {

    // Read under its own key, longDescription, not description.
    default String getLongDescription() {
        return TemplateSupport.get(this, "longDescription");
    }

    default void setLongDescription(String longDescription) {
        TemplateSupport.set(this, "longDescription", longDescription);
    }

    default T withLongDescription(String longDescription) {
        return TemplateSupport.with(this, "longDescription", longDescription);
    }
}
