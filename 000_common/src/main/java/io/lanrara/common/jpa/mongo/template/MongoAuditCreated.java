/*
 * Mixin for Mongo documents that record their creation time (a LocalDateTime) and creator (a plain
 * String). Both are read and written by name through TemplateSupport under the names listed in
 * TemplateProperties.
 */
package io.lanrara.common.jpa.mongo.template;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

import java.time.LocalDateTime;

/**
 * A Mongo document that keeps when and by whom it was created.
 */
@TemplateProperties({"createdAt", "createdBy"})
public interface MongoAuditCreated {

    default LocalDateTime getCreatedAt() {
        return TemplateSupport.get(this, "createdAt");
    }

    default void setCreatedAt(LocalDateTime createdAt) {
        TemplateSupport.set(this, "createdAt", createdAt);
    }

    default String getCreatedBy() {
        return TemplateSupport.get(this, "createdBy");
    }

    default void setCreatedBy(String createdBy) {
        TemplateSupport.set(this, "createdBy", createdBy);
    }
}
