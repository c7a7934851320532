/*
 * Gives a data object a url with get, set and with accessors delegating to TemplateSupport;
 * UrlMapping offers the same property on entities, without the with accessor.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * A data object linked to a URL.
 */
@TemplateProperties({"url"})
public interface HasUrl<T> {

    default String getUrl() {
        return TemplateSupport.get(this, "url");
    }

    default void setUrl(String url) {
        TemplateSupport.set(this, "url", url);
    }

    default T withUrl(String url) {
        return TemplateSupport.with(this, "url", url);
    }
}
