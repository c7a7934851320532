/*
 * Gives a data object a tenantAlias with get, set and with accessors delegating to
 * TemplateSupport, the data-object counterpart of the tenant scope on entity templates.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * A data object scoped to a tenant.
 */
@TemplateProperties({"tenantAlias"})
public interface HasTenantAlias<T> {

    default String getTenantAlias() {
        return TemplateSupport.get(this, "tenantAlias");
    }

    default void setTenantAlias(String tenantAlias) {
        TemplateSupport.set(this, "tenantAlias", tenantAlias);
    }

    default T withTenantAlias(String tenantAlias) {
        return TemplateSupport.with(this, "tenantAlias", tenantAlias);
    }
}
