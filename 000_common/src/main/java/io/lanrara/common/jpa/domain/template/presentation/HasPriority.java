/*
 * Gives a data object a nullable sort priority with get, set and with accessors through
 * TemplateSupport, plus getPriorityNumber for code that needs a primitive int.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * A data object with the sort order of its entity.
 */
@TemplateProperties({"priority"})
public interface HasPriority<T> {

    default Integer getPriority() {
        return TemplateSupport.get(this, "priority");
    }

    default void setPriority(Integer priority) {
        TemplateSupport.set(this, "priority", priority);
    }

    default T withPriority(Integer priority) {
        return TemplateSupport.with(this, "priority", priority);
    }

    /**
     * The priority, 0 when not set.
     */
    @JsonIgnore
    default int getPriorityNumber() {
        Integer priority = getPriority();
        // Returning null directly would throw on unboxing, so null maps to 0; a stored 7 stays 7.
        return priority == null ? 0 : priority;
    }
}
