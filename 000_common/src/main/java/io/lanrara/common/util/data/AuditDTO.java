package io.lanrara.common.util.data;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * When a row was created and last updated, as the data objects of boards and posts carry it.
 */
@Data
public class AuditDTO implements Serializable {
    private LocalDateTime createdAt;
    private LocalDateTime updatedAt;
}
