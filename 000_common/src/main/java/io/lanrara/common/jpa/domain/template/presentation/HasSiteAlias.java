/*
 * Gives a data object a siteAlias with get, set and with accessors delegating to TemplateSupport;
 * unlike SiteAware, it declares no tenantAlias.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * A data object scoped to a site.
 */
@TemplateProperties({"siteAlias"})
public interface HasSiteAlias<T> {

    default String getSiteAlias() {
        return TemplateSupport.get(this, "siteAlias");
    }

    default void setSiteAlias(String siteAlias) {
        TemplateSupport.set(this, "siteAlias", siteAlias);
    }

    // Returns T for chaining.
    default T withSiteAlias(String siteAlias) {
        return TemplateSupport.with(this, "siteAlias", siteAlias);
    }
}
