/*
 * Extends NameDescription with a longDescription property whose accessors go through
 * TemplateSupport by name. Name and description keep the inherited EntityTemplate accessors.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * Has a name, a short description and a long one (longDescription).
 */
@TemplateProperties({"name", "description", "longDescription"})
public interface NameDetailDescription<T> extends NameDescription<T> {

    default String getLongDescription() {
        return TemplateSupport.get(this, "longDescription");
    }

    default void setLongDescription(String longDescription) {
        TemplateSupport.set(this, "longDescription", longDescription);
    }

    // Chained setter delegating to TemplateSupport.with, unlike the inherited withName, which
    // casts this.
    default T withLongDescription(String longDescription) {
        return TemplateSupport.with(this, "longDescription", longDescription);
    }
}
