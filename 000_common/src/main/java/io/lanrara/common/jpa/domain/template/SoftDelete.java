package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * Deleted logically, never removed: active (IS_ACTIVE), archived (IS_ARCHIVED) and
 * temporaryDeleted (TEMPORARY_DELETE). A flag not set counts as active, not archived and not
 * deleted, as the queries read it.
 */
@TemplateProperties({"active", "archived", "temporaryDeleted"})
public interface SoftDelete<T> extends EntityTemplate<T> {

    default boolean isActive() {
        return !Boolean.FALSE.equals(TemplateSupport.get(this, "active"));
    }

    default void setActive(Boolean active) {
        TemplateSupport.set(this, "active", active);
    }

    default boolean isArchived() {
        return Boolean.TRUE.equals(TemplateSupport.get(this, "archived"));
    }

    default void setArchived(Boolean archived) {
        TemplateSupport.set(this, "archived", archived);
    }

    default boolean isTemporaryDeleted() {
        return Boolean.TRUE.equals(TemplateSupport.get(this, "temporaryDeleted"));
    }

    default void setTemporaryDeleted(Boolean temporaryDeleted) {
        TemplateSupport.set(this, "temporaryDeleted", temporaryDeleted);
    }

    default T withTemporaryDeleted(Boolean temporaryDeleted) {
        return TemplateSupport.with(this, "temporaryDeleted", temporaryDeleted);
    }
}
