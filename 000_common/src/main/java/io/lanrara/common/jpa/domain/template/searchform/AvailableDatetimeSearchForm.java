package io.lanrara.common.jpa.domain.template.searchform;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

import java.time.LocalDateTime;

/**
 * Keeps entities available at availableCompareAt: availableAt not after it and availableUntil not
 * before it, a missing bound on the entity counting as open.
 */
@TemplateProperties({"availableCompareAt"})
public interface AvailableDatetimeSearchForm<T> {

    default LocalDateTime getAvailableCompareAt() {
        return TemplateSupport.get(this, "availableCompareAt");
    }

    default void setAvailableCompareAt(LocalDateTime availableCompareAt) {
        TemplateSupport.set(this, "availableCompareAt", availableCompareAt);
    }

    default T withAvailableCompareAt(LocalDateTime availableCompareAt) {
        return TemplateSupport.with(this, "availableCompareAt", availableCompareAt);
    }
}
