/*
 * Mixin for Mongo documents that record their last update time (a LocalDateTime) and updater (a
 * plain String). Both are read and written by name through TemplateSupport under the names listed
 * in TemplateProperties.
 */
package io.lanrara.common.jpa.mongo.template;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

import java.time.LocalDateTime;

/**
 * A Mongo document that keeps when and by whom it was last updated.
 */
@TemplateProperties({"updatedAt", "updatedBy"})
public interface MongoAuditUpdated {

    default LocalDateTime getUpdatedAt() {
        return TemplateSupport.get(this, "updatedAt");
    }

    default void setUpdatedAt(LocalDateTime updatedAt) {
        TemplateSupport.set(this, "updatedAt", updatedAt);
    }

    default String getUpdatedBy() {
        return TemplateSupport.get(this, "updatedBy");
    }

    default void setUpdatedBy(String updatedBy) {
        TemplateSupport.set(this, "updatedBy", updatedBy);
    }
}
