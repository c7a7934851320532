package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * Belongs to a service, named by its id (column SERVICE_ID).
 */
@TemplateProperties({"serviceId"})
public interface ServiceIdMapping<T> extends EntityTemplate<T> {

    default String getServiceId() {
        return TemplateSupport.get(this, "serviceId");
    }

    default void setServiceId(String serviceId) {
        TemplateSupport.set(this, "serviceId", serviceId);
    }
}
