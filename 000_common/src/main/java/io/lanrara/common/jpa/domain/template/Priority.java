/*
 * Template storing a nullable Integer priority through TemplateSupport, with getPriorityNumber
 * unboxing it to a plain int.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * Ordered by priority (column ORDER_PRIORITY), lowest first.
 */
@TemplateProperties({"priority"})
public interface Priority<T> extends EntityTemplate<T> {

    default Integer getPriority() {
        return TemplateSupport.get(this, "priority");
    }

    default void setPriority(Integer priority) {
        TemplateSupport.set(this, "priority", priority);
    }

    /**
     * The priority, 0 when not set.
     */
    default int getPriorityNumber() {
        // Null maps to 0, so an unset priority compares like an explicit 0: for stored values
        // null, -1 and 2 this yields 0, -1 and 2.
        Integer priority = getPriority();
        return priority == null ? 0 : priority;
    }
}
