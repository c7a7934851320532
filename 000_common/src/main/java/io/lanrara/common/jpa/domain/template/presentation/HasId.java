package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * A data object that carries the id of its entity.
 */
@TemplateProperties({"id"})
public interface HasId<T> {

    default Long getId() {
        return TemplateSupport.get(this, "id");
    }

    default void setId(Long id) {
        TemplateSupport.set(this, "id", id);
    }

    default T withId(Long id) {
        return TemplateSupport.with(this, "id", id);
    }
}
