package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.TemplateProperties;

/**
 * Scoped to a tenant (column TENANT_ALIAS); the older name of TenantAlias.
 */
@TemplateProperties({"tenantAlias"})
public interface TenantAware<T> extends EntityTemplate<T> {
}
