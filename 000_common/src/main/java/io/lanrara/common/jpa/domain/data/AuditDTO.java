package io.lanrara.common.jpa.domain.data;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * When and by whom a row was created and last updated.
 */
@Data
public class AuditDTO implements Serializable {
    private LocalDateTime createdAt;
    private String createdBy;
    private LocalDateTime updatedAt;
    private String updatedBy;
}
