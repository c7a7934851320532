/*
 * Gives a data object a name and a description, each with get, set and with accessors that
 * delegate to TemplateSupport by the property names in TemplateProperties.
 * HasNameDetailDescription extends it with a long description.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * A data object with a name and a description.
 */
@TemplateProperties({"name", "description"})
public interface HasNameDescription<T> {

    default String getName() {
        return TemplateSupport.get(this, "name");
    }

    default void setName(String name) {
        TemplateSupport.set(this, "name", name);
    }

    default T withName(String name) {
        return TemplateSupport.with(this, "name", name);
    }

    // The short description; the long one lives in HasNameDetailDescription.
    default String getDescription() {
        return TemplateSupport.get(this, "description");
    }

    default void setDescription(String description) {
        TemplateSupport.set(this, "description", description);
    }

    default T withDescription(String description) {
        return TemplateSupport.with(this, "description", description);
    }
}
