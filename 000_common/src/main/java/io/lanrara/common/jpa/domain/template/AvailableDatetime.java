package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

import java.time.LocalDateTime;

/**
 * Available from availableAt until availableUntil; a bound not set leaves that side open.
 */
@TemplateProperties({"availableAt", "availableUntil"})
public interface AvailableDatetime<T> extends EntityTemplate<T> {

    default LocalDateTime getAvailableAt() {
        return TemplateSupport.get(this, "availableAt");
    }

    default void setAvailableAt(LocalDateTime availableAt) {
        TemplateSupport.set(this, "availableAt", availableAt);
    }

    default LocalDateTime getAvailableUntil() {
        return TemplateSupport.get(this, "availableUntil");
    }

    default void setAvailableUntil(LocalDateTime availableUntil) {
        TemplateSupport.set(this, "availableUntil", availableUntil);
    }

    /**
     * Started and not yet ended.
     */
    default boolean isAvailableNow() {
        return isStartedNow() && !isEndedNow();
    }

    /**
     * availableAt is not set or not after now.
     */
    default boolean isStartedNow() {
        LocalDateTime availableAt = getAvailableAt();
        return availableAt == null || !availableAt.isAfter(LocalDateTime.now());
    }

    /**
     * availableUntil is set and before now.
     */
    default boolean isEndedNow() {
        LocalDateTime availableUntil = getAvailableUntil();
        return availableUntil != null && availableUntil.isBefore(LocalDateTime.now());
    }
}
