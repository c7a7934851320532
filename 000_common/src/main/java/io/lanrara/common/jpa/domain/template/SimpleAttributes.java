/*
 * Gives an entity template a getter and setter for the simpleAttributes map, both passing through
 * TemplateSupport under the property name listed in TemplateProperties.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

import java.util.Map;

/**
 * Carries a free key/value map.
 */
@TemplateProperties({"simpleAttributes"})
public interface SimpleAttributes<T> extends EntityTemplate<T> {

    // The key string must stay equal to the TemplateProperties entry above.
    default Map<String, String> getSimpleAttributes() {
        return TemplateSupport.get(this, "simpleAttributes");
    }

    default void setSimpleAttributes(Map<String, String> simpleAttributes) {
        TemplateSupport.set(this, "simpleAttributes", simpleAttributes);
    }
}
