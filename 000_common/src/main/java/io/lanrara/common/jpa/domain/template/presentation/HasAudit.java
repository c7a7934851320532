package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.jpa.domain.data.AuditDTO;
import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

import java.time.LocalDateTime;

/**
 * A data object that carries when and by whom its entity was created and updated.
 */
@TemplateProperties({"audit"})
public interface HasAudit<T> {

    default AuditDTO getAudit() {
        return TemplateSupport.get(this, "audit");
    }

    default void setAudit(AuditDTO audit) {
        TemplateSupport.set(this, "audit", audit);
    }

    default T withAudit(AuditDTO audit) {
        return TemplateSupport.with(this, "audit", audit);
    }

    default LocalDateTime getCreatedAt() {
        return getAudit() == null ? null : getAudit().getCreatedAt();
    }

    default String getCreatedBy() {
        return getAudit() == null ? null : getAudit().getCreatedBy();
    }

    default LocalDateTime getUpdatedAt() {
        return getAudit() == null ? null : getAudit().getUpdatedAt();
    }

    /**
     * When the entity last changed: its update time, or its creation time if never updated.
     */
    default LocalDateTime getChangedAt() {
        LocalDateTime updatedAt = getUpdatedAt();
        return updatedAt == null ? getCreatedAt() : updatedAt;
    }
}
