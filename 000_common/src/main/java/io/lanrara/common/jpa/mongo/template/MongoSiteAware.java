/*
 * Mixin that gives a Mongo document a siteAlias string, read and written by name through
 * TemplateSupport.
 */
package io.lanrara.common.jpa.mongo.template;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * A Mongo document scoped to a site.
 */
@TemplateProperties({"siteAlias"})
public interface MongoSiteAware {

    default String getSiteAlias() {
        return TemplateSupport.get(this, "siteAlias");
    }

    default void setSiteAlias(String siteAlias) {
        TemplateSupport.set(this, "siteAlias", siteAlias);
    }
}
