/*
 * Gives a data object two properties, createdAt and createdBy, each with get, set and with
 * accessors that delegate to TemplateSupport under the names in TemplateProperties. Unlike
 * HasAudit, the values are stored directly rather than read out of an AuditDTO.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

import java.time.LocalDateTime;

/**
 * A data object that carries when and by whom its entity was created.
 */
@TemplateProperties({"createdAt", "createdBy"})
public interface HasAuditCreated<T> {

    default LocalDateTime getCreatedAt() {
        return TemplateSupport.get(this, "createdAt");
    }

    default void setCreatedAt(LocalDateTime createdAt) {
        TemplateSupport.set(this, "createdAt", createdAt);
    }

    default T withCreatedAt(LocalDateTime createdAt) {
        return TemplateSupport.with(this, "createdAt", createdAt);
    }

    // Holds who created the entity as a plain string.
    default String getCreatedBy() {
        return TemplateSupport.get(this, "createdBy");
    }

    default void setCreatedBy(String createdBy) {
        TemplateSupport.set(this, "createdBy", createdBy);
    }

    default T withCreatedBy(String createdBy) {
        return TemplateSupport.with(this, "createdBy", createdBy);
    }
}
