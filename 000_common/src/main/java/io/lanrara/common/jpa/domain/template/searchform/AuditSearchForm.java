/*
 * Gives a search form two time ranges, one on creation and one on update, as four bounds stored
 * through TemplateSupport with a getter and setter each. The property names createdAt and
 * createdAtUntil repeat those of AuditCreatedSearchForm, and updatedAt and updatedAtUntil add the
 * update range.
 */
package io.lanrara.common.jpa.domain.template.searchform;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

import java.time.LocalDateTime;

/**
 * Creation and update time ranges, matched against created.createdAt and updated.updatedAt of the
 * searched entity. A missing bound leaves that side of the range open.
 */
@TemplateProperties({"createdAt", "createdAtUntil", "updatedAt", "updatedAtUntil"})
public interface AuditSearchForm<T> {

    default LocalDateTime getCreatedAt() {
        return TemplateSupport.get(this, "createdAt");
    }

    default void setCreatedAt(LocalDateTime createdAt) {
        TemplateSupport.set(this, "createdAt", createdAt);
    }

    // Upper bound of the creation range, paired with createdAt as its lower bound.
    default LocalDateTime getCreatedAtUntil() {
        return TemplateSupport.get(this, "createdAtUntil");
    }

    default void setCreatedAtUntil(LocalDateTime createdAtUntil) {
        TemplateSupport.set(this, "createdAtUntil", createdAtUntil);
    }

    default LocalDateTime getUpdatedAt() {
        return TemplateSupport.get(this, "updatedAt");
    }

    default void setUpdatedAt(LocalDateTime updatedAt) {
        TemplateSupport.set(this, "updatedAt", updatedAt);
    }

    // Upper bound of the update range, paired with updatedAt as its lower bound.
    default LocalDateTime getUpdatedAtUntil() {
        return TemplateSupport.get(this, "updatedAtUntil");
    }

    default void setUpdatedAtUntil(LocalDateTime updatedAtUntil) {
        TemplateSupport.set(this, "updatedAtUntil", updatedAtUntil);
    }
}
