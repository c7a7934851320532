/*
 * Embeddable with a row's last update time and updater. AuditStampListener overwrites both on
 * every update.
 */
package io.lanrara.common.jpa.domain.embedded;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

import org.hibernate.search.engine.backend.types.Sortable;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

/**
 * When and by whom a row was last updated; stamped on update.
 */
@Data
@Embeddable
public class AuditUpdated implements Serializable {
    /**
     * Unlike the creation columns these are updatable, because each update rewrites them; sortable
     * lets searches order rows by this time.
     */
    @Column(name = "DATE_UPDATED")
    @GenericField(sortable = Sortable.YES)
    private LocalDateTime updatedAt;

    @Column(name = "UPDATED_BY")
    @KeywordField
    private String updatedBy;
}
