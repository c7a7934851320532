package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * A data object with the hidden flag of its entity; not set counts as shown. getHidden gives the
 * flag as set, so a search form without it does not filter on it.
 */
@TemplateProperties({"hidden"})
public interface HasHidden<T> {

    default Boolean getHidden() {
        return TemplateSupport.get(this, "hidden");
    }

    default boolean isHidden() {
        return Boolean.TRUE.equals(getHidden());
    }

    default void setHidden(Boolean hidden) {
        TemplateSupport.set(this, "hidden", hidden);
    }

    default T withHidden(Boolean hidden) {
        return TemplateSupport.with(this, "hidden", hidden);
    }
}
