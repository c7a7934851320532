package io.lanrara.common.util.data;

import java.time.LocalDateTime;

/**
 * A data object that tells when its row was created and last updated.
 */
public interface Auditable<T> {

    LocalDateTime getCreatedAt();

    LocalDateTime getUpdatedAt();

    void setCreatedAt(LocalDateTime createdAt);

    void setUpdatedAt(LocalDateTime updatedAt);
}
