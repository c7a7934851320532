/*
 * Base for data objects whose created and updated times live in a nested AuditDTO. Auditable's
 * flat accessors read and write that object, and JSON ignores the getters, so the times appear
 * only under audit. withAudit replaces the nested object and returns this cast to T for chaining.
 */
package io.lanrara.common.util.data;

import java.io.Serializable;
import java.time.LocalDateTime;

import com.fasterxml.jackson.annotation.JsonIgnore;

import lombok.Getter;
import lombok.Setter;

/**
 * Base of data objects that carry their row's audit times.
 */
@Getter
@Setter
public abstract class AuditableDTO<T> implements Auditable<T>, Serializable {

    protected AuditDTO audit = new AuditDTO();

    @SuppressWarnings("unchecked")
    public T withAudit(AuditDTO audit) {
        this.audit = audit;
        return (T) this;
    }

    /**
     * Takes the times of an entity's audit.
     */
    public T withAudit(io.lanrara.common.jpa.domain.data.AuditDTO entityAudit) {
        // Copies the two times into a new object; a null entity audit gives empty times.
        AuditDTO copy = new AuditDTO();
        if (entityAudit != null) {
            copy.setCreatedAt(entityAudit.getCreatedAt());
            copy.setUpdatedAt(entityAudit.getUpdatedAt());
        }
        return withAudit(copy);
    }

    @Override
    @JsonIgnore
    public LocalDateTime getCreatedAt() {
        return audit == null ? null : audit.getCreatedAt();
    }

    @Override
    @JsonIgnore
    public LocalDateTime getUpdatedAt() {
        return audit == null ? null : audit.getUpdatedAt();
    }

    @Override
    public void setCreatedAt(LocalDateTime createdAt) {
        // audit can be null after withAudit(null) or its setter, so each setter recreates it
        // before writing.
        if (audit == null) {
            audit = new AuditDTO();
        }
        audit.setCreatedAt(createdAt);
    }

    @Override
    public void setUpdatedAt(LocalDateTime updatedAt) {
        if (audit == null) {
            audit = new AuditDTO();
        }
        audit.setUpdatedAt(updatedAt);
    }
}
