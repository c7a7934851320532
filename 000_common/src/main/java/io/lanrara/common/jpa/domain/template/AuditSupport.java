/*
 * Static helpers behind the root templates' audit accessors. Each reads the created and updated
 * embeddables by property name through TemplateSupport, then copies or returns their parts. A
 * missing embeddable yields null parts rather than an exception, so a row that has never been
 * stamped also reads as empty.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.jpa.domain.data.AuditDTO;
import io.lanrara.common.jpa.domain.embedded.AuditCreated;
import io.lanrara.common.jpa.domain.embedded.AuditUpdated;
import io.lanrara.common.transformer.TemplateSupport;

import java.time.LocalDateTime;

/**
 * Reads and writes the audit embeddables (created, updated) behind the root templates' audit
 * accessors. A template without one of them (Historical keeps no updated) reads it as empty.
 */
final class AuditSupport {

    private AuditSupport() {
    }

    /**
     * Builds a fresh AuditDTO on each call. Fields of an absent embeddable stay unset, so a row
     * that was inserted but never updated gets only its created parts.
     */
    static AuditDTO audit(Object entity) {
        AuditCreated created = created(entity);
        AuditUpdated updated = updated(entity);
        AuditDTO audit = new AuditDTO();
        if (created != null) {
            audit.setCreatedAt(created.getCreatedAt());
            audit.setCreatedBy(created.getCreatedBy());
        }
        if (updated != null) {
            audit.setUpdatedAt(updated.getUpdatedAt());
            audit.setUpdatedBy(updated.getUpdatedBy());
        }
        return audit;
    }

    static LocalDateTime createdAt(Object entity) {
        AuditCreated created = created(entity);
        return created == null ? null : created.getCreatedAt();
    }

    static String createdBy(Object entity) {
        AuditCreated created = created(entity);
        return created == null ? null : created.getCreatedBy();
    }

    static LocalDateTime updatedAt(Object entity) {
        AuditUpdated updated = updated(entity);
        return updated == null ? null : updated.getUpdatedAt();
    }

    /**
     * Creates and attaches an AuditUpdated when none exists, so the time can be set on a row that
     * was never updated. On the next update, AuditStampListener replaces both time and user with
     * the current ones.
     */
    static void setUpdatedAt(Object entity, LocalDateTime updatedAt) {
        AuditUpdated updated = updated(entity);
        if (updated == null) {
            updated = new AuditUpdated();
            TemplateSupport.set(entity, "updated", updated);
        }
        updated.setUpdatedAt(updatedAt);
    }

    private static AuditCreated created(Object entity) {
        return TemplateSupport.get(entity, "created");
    }

    private static AuditUpdated updated(Object entity) {
        return TemplateSupport.get(entity, "updated");
    }
}
