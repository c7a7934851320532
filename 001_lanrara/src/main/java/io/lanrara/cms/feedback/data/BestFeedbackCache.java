/*
 * Holds a serializable list of service identifiers stamped with the date the object was created,
 * and replaces the list in place for chaining.
 */
package io.lanrara.cms.feedback.data;

import io.lanrara.common.jpa.domain.template.CommonServiceIdentifier;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

@Data
public class BestFeedbackCache implements Serializable {

    protected List<CommonServiceIdentifier> identifiers = new ArrayList<>();

    protected final LocalDate availableAt = LocalDate.now();

    public BestFeedbackCache withIdentifiers(List<CommonServiceIdentifier> identifiers) {
        this.identifiers = identifiers;
        return this;
    }

    public boolean isAvailableNow() {
        // The check is strictly before today, so an object created today returns false until the
        // system date moves on. For example, one created on day 1 returns true from day 2.
        return availableAt.isBefore(LocalDate.now());
    }
}
