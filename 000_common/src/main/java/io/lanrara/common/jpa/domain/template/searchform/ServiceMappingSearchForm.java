/*
 * Mixin for search forms that carry three service filters: serviceId, serviceEntityId and
 * serviceAlias. Each accessor reads or writes its value by name through TemplateSupport, so the
 * names must match those listed in TemplateProperties.
 */
package io.lanrara.common.jpa.domain.template.searchform;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * The service an entity belongs to, matched against the entity's properties of the same names.
 */
@TemplateProperties({"serviceId", "serviceEntityId", "serviceAlias"})
public interface ServiceMappingSearchForm<T> {

    default String getServiceId() {
        return TemplateSupport.get(this, "serviceId");
    }

    default void setServiceId(String serviceId) {
        TemplateSupport.set(this, "serviceId", serviceId);
    }

    // Stores serviceId as setServiceId does, but returns a T from TemplateSupport.with instead of
    // nothing, so the call can sit in a chain.
    default T withServiceId(String serviceId) {
        return TemplateSupport.with(this, "serviceId", serviceId);
    }

    default String getServiceEntityId() {
        return TemplateSupport.get(this, "serviceEntityId");
    }

    default void setServiceEntityId(String serviceEntityId) {
        TemplateSupport.set(this, "serviceEntityId", serviceEntityId);
    }

    default String getServiceAlias() {
        return TemplateSupport.get(this, "serviceAlias");
    }

    default void setServiceAlias(String serviceAlias) {
        TemplateSupport.set(this, "serviceAlias", serviceAlias);
    }
}
