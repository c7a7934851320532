/*
 * Template adding chained setters for name and description; the plain accessors come from
 * EntityTemplate.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.TemplateProperties;

/**
 * Has a name and a description.
 */
@TemplateProperties({"name", "description"})
public interface NameDescription<T> extends EntityTemplate<T> {

    // Returns this cast to T, which is correct only when T is the implementing entity type.
    @SuppressWarnings("unchecked")
    default T withName(String name) {
        setName(name);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    default T withDescription(String description) {
        setDescription(description);
        return (T) this;
    }
}
