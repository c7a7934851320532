/*
 * Template whose default accessors read and write the transformer-added alias field by its
 * property name through TemplateSupport.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * Known by a unique string key (column ALIAS_KEY).
 */
@TemplateProperties({"alias"})
public interface Alias<T> extends EntityTemplate<T> {

    default String getAlias() {
        return TemplateSupport.get(this, "alias");
    }

    default void setAlias(String alias) {
        TemplateSupport.set(this, "alias", alias);
    }

    // Chained form of setAlias that delegates to TemplateSupport.with instead of casting this.
    default T withAlias(String alias) {
        return TemplateSupport.with(this, "alias", alias);
    }
}
