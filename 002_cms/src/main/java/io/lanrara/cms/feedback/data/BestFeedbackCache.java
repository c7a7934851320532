/*
 * Serializable holder for a list of service identifiers that expires one hour after it is created;
 * isAvailableNow reports whether that hour has not yet passed.
 */
package io.lanrara.cms.feedback.data;

import io.lanrara.common.jpa.domain.template.CommonServiceIdentifier;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class BestFeedbackCache implements Serializable {

    protected List<CommonServiceIdentifier> identifiers = new ArrayList<>();



    /**
     * Fixed at construction and final, so withIdentifiers does not extend it; one built at 10:00
     * is available until 11:00.
     */
    protected final LocalDateTime availableAt = LocalDateTime.now().plusHours(1);

    public BestFeedbackCache withIdentifiers(List<CommonServiceIdentifier> identifiers) {
        this.identifiers = identifiers;
        return this;
    }

    public boolean isAvailableNow() {
        return availableAt.isAfter(LocalDateTime.now());
    }
}
