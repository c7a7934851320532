/*
 * Gives an entity template get, set and with access to siteAlias through TemplateSupport;
 * tenantAlias is declared in TemplateProperties but has no accessor here.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * Scoped to a site of a tenant: tenantAlias (TENANT_ALIAS) and siteAlias (SITE_ALIAS).
 */
@TemplateProperties({"tenantAlias", "siteAlias"})
public interface SiteAware<T> extends EntityTemplate<T> {

    default String getSiteAlias() {
        return TemplateSupport.get(this, "siteAlias");
    }

    default void setSiteAlias(String siteAlias) {
        TemplateSupport.set(this, "siteAlias", siteAlias);
    }

    // Returns the result of TemplateSupport.with as T, for chaining.
    default T withSiteAlias(String siteAlias) {
        return TemplateSupport.with(this, "siteAlias", siteAlias);
    }
}
