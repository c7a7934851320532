package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.jpa.domain.data.AuditDTO;
import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

import java.time.LocalDateTime;
import java.util.Objects;

/**
 * Root template of an entity with a Long id: it keeps when and by whom the row was created and
 * last updated.
 */
@TemplateProperties({"created", "updated"})
public interface EssentialEntity<T> extends EntityTemplate<T> {

    Object getId();

    default T withId(Long id) {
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

    /**
     * Marks the row as changed; the stamp on flush sets the time and the user.
     */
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

    /**
     * A key that changes whenever the row is updated, for caches of data built from it.
     */
    default String auditableVersion() {
        return String.valueOf(Objects.hash(getId(), getCreatedAt(), getUpdatedAt()));
    }
}
