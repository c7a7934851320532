/*
 * Gives an entity template a getter and setter for url, both reading and writing through
 * TemplateSupport under the property name listed in TemplateProperties.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * Linked to a URL.
 */
@TemplateProperties({"url"})
public interface UrlMapping<T> extends EntityTemplate<T> {

    default String getUrl() {
        return TemplateSupport.get(this, "url");
    }

    default void setUrl(String url) {
        TemplateSupport.set(this, "url", url);
    }
}
