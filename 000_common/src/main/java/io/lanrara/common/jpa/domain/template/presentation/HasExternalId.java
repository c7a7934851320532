package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * A data object with the id its entity has in an external system.
 */
@TemplateProperties({"externalId"})
public interface HasExternalId<T> {

    default String getExternalId() {
        return TemplateSupport.get(this, "externalId");
    }

    default void setExternalId(String externalId) {
        TemplateSupport.set(this, "externalId", externalId);
    }

    default T withExternalId(String externalId) {
        return TemplateSupport.with(this, "externalId", externalId);
    }
}
