package io.lanrara.common.jpa.domain.annotation;

import java.time.LocalDateTime;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * A cached value that counts as valid for a number of minutes from the time it was cached.
 */
public interface TimeLimited {

    LocalDateTime getCachedAt();

    Integer getLimitMinutes();

    /**
     * Whether the limit has passed since cachedAt. Without a cachedAt or a limit nothing expires.
     */
    @JsonIgnore
    default boolean isExpired() {
        LocalDateTime cachedAt = getCachedAt();
        Integer limitMinutes = getLimitMinutes();
        if (cachedAt == null || limitMinutes == null) {
            return false;
        }
        return LocalDateTime.now().isAfter(cachedAt.plusMinutes(limitMinutes));
    }
}
