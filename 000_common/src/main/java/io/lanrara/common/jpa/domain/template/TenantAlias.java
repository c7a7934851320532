package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.TemplateProperties;

/**
 * Scoped to a tenant.
 */
@TemplateProperties({"tenantAlias"})
public interface TenantAlias<T> extends EntityTemplate<T> {
}
