/*
 * Gives a data object get, set and with accessors for alias, each delegating to TemplateSupport
 * under the name declared in TemplateProperties.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * A data object with the unique key of its entity.
 */
@TemplateProperties({"alias"})
public interface HasAlias<T> {

    default String getAlias() {
        return TemplateSupport.get(this, "alias");
    }

    default void setAlias(String alias) {
        TemplateSupport.set(this, "alias", alias);
    }

    // Returns T, the implementing type, so alias can be set inside a call chain.
    default T withAlias(String alias) {
        return TemplateSupport.with(this, "alias", alias);
    }
}
