package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * One name/value entry of an entity's attribute map, which is keyed by name. customField tells
 * an entry of a defined custom field from a free one.
 */
@TemplateProperties({"name", "value", "customField"})
public interface Attribute<T> extends EntityTemplate<T> {

    default Boolean getCustomField() {
        return TemplateSupport.get(this, "customField");
    }

    default void setCustomField(Boolean customField) {
        TemplateSupport.set(this, "customField", customField);
    }
}
