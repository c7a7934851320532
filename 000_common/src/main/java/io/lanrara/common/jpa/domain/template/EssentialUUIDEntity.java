package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.jpa.domain.data.AuditDTO;
import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

import java.time.LocalDateTime;

/**
 * Root template of an entity with a String (UUID) id: it keeps when and by whom the row was
 * created and last updated.
 */
@TemplateProperties({"created", "updated"})
public interface EssentialUUIDEntity<T> extends EntityTemplate<T> {

    String getId();

    default T withId(String id) {
        return TemplateSupport.with(this, "id", id);
    }

    default AuditDTO getAudit() {
        return AuditSupport.audit(this);
    }

    default LocalDateTime getCreatedAt() {
        return AuditSupport.createdAt(this);
    }

    default String getCreatedBy() {
        return AuditSupport.createdBy(this);
    }

    default LocalDateTime getUpdatedAt() {
        return AuditSupport.updatedAt(this);
    }

    default void setUpdatedAt(LocalDateTime updatedAt) {
        AuditSupport.setUpdatedAt(this, updatedAt);
    }

    /**
     * When the row last changed: its update time, or its creation time if never updated.
     */
    default LocalDateTime getLastUpdated() {
        LocalDateTime updatedAt = getUpdatedAt();
        return updatedAt == null ? getCreatedAt() : updatedAt;
    }
}
