/*
 * Gives a data object a stored changedAt value with get, set and with accessors through
 * TemplateSupport.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

import java.time.LocalDateTime;

/**
 * A data object with the time its entity last changed.
 */
@TemplateProperties({"changedAt"})
public interface HasChangedAt<T> {

    // Returns the stored value as is; unlike HasAudit.getChangedAt, it does not fall back to the
    // creation time.
    default LocalDateTime getChangedAt() {
        return TemplateSupport.get(this, "changedAt");
    }

    default void setChangedAt(LocalDateTime changedAt) {
        TemplateSupport.set(this, "changedAt", changedAt);
    }

    default T withChangedAt(LocalDateTime changedAt) {
        return TemplateSupport.with(this, "changedAt", changedAt);
    }
}
