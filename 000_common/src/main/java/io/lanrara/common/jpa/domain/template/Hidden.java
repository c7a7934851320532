package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * Can be hidden from the public (column IS_HIDDEN); not set counts as shown.
 */
@TemplateProperties({"hidden"})
public interface Hidden<T> extends EntityTemplate<T> {

    default boolean isHidden() {
        return Boolean.TRUE.equals(TemplateSupport.get(this, "hidden"));
    }

    default void setHidden(Boolean hidden) {
        TemplateSupport.set(this, "hidden", hidden);
    }

    default T withHidden(Boolean hidden) {
        return TemplateSupport.with(this, "hidden", hidden);
    }
}
