/*
 * Gives a data object get, set and with accessors for a string-to-string map named attributes,
 * each passing through TemplateSupport by that name.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

import java.util.Map;

/**
 * A data object with a free key/value map.
 */
@TemplateProperties({"attributes"})
public interface HasAttributes<T> {

    default Map<String, String> getAttributes() {
        return TemplateSupport.get(this, "attributes");
    }

    default void setAttributes(Map<String, String> attributes) {
        TemplateSupport.set(this, "attributes", attributes);
    }

    // Takes the whole map, not one entry, and returns T for chaining.
    default T withAttributes(Map<String, String> attributes) {
        return TemplateSupport.with(this, "attributes", attributes);
    }
}
