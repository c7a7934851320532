package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * Carries the id the row has in an external system.
 */
@TemplateProperties({"externalId"})
public interface ExternalId<T> extends EntityTemplate<T> {

    default String getExternalId() {
        return TemplateSupport.get(this, "externalId");
    }

    default void setExternalId(String externalId) {
        TemplateSupport.set(this, "externalId", externalId);
    }
}
