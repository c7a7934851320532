/*
 * Gives a search form the lower and upper bounds of a creation time range, createdAt and
 * createdAtUntil, each with a getter and setter that delegate to TemplateSupport. No with
 * accessors are offered, and nothing here checks the order of the bounds.
 */
package io.lanrara.common.jpa.domain.template.searchform;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

import java.time.LocalDateTime;

/**
 * A creation time range, matched against created.createdAt of the searched entity.
 */
@TemplateProperties({"createdAt", "createdAtUntil"})
public interface AuditCreatedSearchForm<T> {

    default LocalDateTime getCreatedAt() {
        return TemplateSupport.get(this, "createdAt");
    }

    default void setCreatedAt(LocalDateTime createdAt) {
        TemplateSupport.set(this, "createdAt", createdAt);
    }

    default LocalDateTime getCreatedAtUntil() {
        return TemplateSupport.get(this, "createdAtUntil");
    }

    default void setCreatedAtUntil(LocalDateTime createdAtUntil) {
        TemplateSupport.set(this, "createdAtUntil", createdAtUntil);
    }
}
