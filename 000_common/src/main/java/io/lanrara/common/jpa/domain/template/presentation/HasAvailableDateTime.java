/*
 * Gives a data object the two ends of an availability window, availableAt and availableUntil, each
 * with get, set and with accessors delegating to TemplateSupport. Nothing here checks that the
 * start comes before the end or that either end is set.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

import java.time.LocalDateTime;

/**
 * A data object with the availability window of its entity.
 */
@TemplateProperties({"availableAt", "availableUntil"})
public interface HasAvailableDateTime<T> {

    default LocalDateTime getAvailableAt() {
        return TemplateSupport.get(this, "availableAt");
    }

    default void setAvailableAt(LocalDateTime availableAt) {
        TemplateSupport.set(this, "availableAt", availableAt);
    }

    default T withAvailableAt(LocalDateTime availableAt) {
        return TemplateSupport.with(this, "availableAt", availableAt);
    }

    // The end of the window, read under its own key, separate from availableAt.
    default LocalDateTime getAvailableUntil() {
        return TemplateSupport.get(this, "availableUntil");
    }

    default void setAvailableUntil(LocalDateTime availableUntil) {
        TemplateSupport.set(this, "availableUntil", availableUntil);
    }

    default T withAvailableUntil(LocalDateTime availableUntil) {
        return TemplateSupport.with(this, "availableUntil", availableUntil);
    }
}
