/*
 * Gives a data object only a serviceId, with get, set and with accessors through TemplateSupport;
 * HasServiceMapping carries the same serviceId plus the entity-level parts.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * A data object that names a service.
 */
@TemplateProperties({"serviceId"})
public interface HasServiceIdMapping<T> {

    default String getServiceId() {
        return TemplateSupport.get(this, "serviceId");
    }

    default void setServiceId(String serviceId) {
        TemplateSupport.set(this, "serviceId", serviceId);
    }

    default T withServiceId(String serviceId) {
        return TemplateSupport.with(this, "serviceId", serviceId);
    }
}
