/*
 * Mixin for search forms that carry a url filter and an includeNullUrl flag. Both are read and
 * written by name through TemplateSupport, under the names declared in TemplateProperties.
 */
package io.lanrara.common.jpa.domain.template.searchform;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * Keeps entities whose url equals the given one, and also those without a url when
 * includeNullUrl is true.
 */
@TemplateProperties({"url", "includeNullUrl"})
public interface UrlSearchForm<T> {

    default String getUrl() {
        return TemplateSupport.get(this, "url");
    }

    default void setUrl(String url) {
        TemplateSupport.set(this, "url", url);
    }

    default T withUrl(String url) {
        return TemplateSupport.with(this, "url", url);
    }

    // A boxed Boolean, so the flag can be left unset (null) as well as true or false.
    default Boolean getIncludeNullUrl() {
        return TemplateSupport.get(this, "includeNullUrl");
    }

    default void setIncludeNullUrl(Boolean includeNullUrl) {
        TemplateSupport.set(this, "includeNullUrl", includeNullUrl);
    }

    default T withIncludeNullUrl(Boolean includeNullUrl) {
        return TemplateSupport.with(this, "includeNullUrl", includeNullUrl);
    }
}
