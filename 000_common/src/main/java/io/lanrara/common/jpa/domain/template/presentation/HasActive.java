package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * A data object with the active flag of its entity; not set counts as active, as on the entity.
 * getActive gives the flag as set, so a search form without it does not filter on it.
 */
@TemplateProperties({"active"})
public interface HasActive<T> {

    default Boolean getActive() {
        return TemplateSupport.get(this, "active");
    }

    default boolean isActive() {
        return !Boolean.FALSE.equals(getActive());
    }

    default void setActive(Boolean active) {
        TemplateSupport.set(this, "active", active);
    }

    default T withActive(Boolean active) {
        return TemplateSupport.with(this, "active", active);
    }
}
