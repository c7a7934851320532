/*
 * Abstract base for campaign forms that combines the external id, priority, attributes,
 * availability window, name/description and asset interfaces, and adds a validate() check on the
 * name and the availability dates.
 */
package io.lanrara.cms.campaign.data;

import io.lanrara.cms.campaign.service.exception.CampaignErrorType;
import io.lanrara.cms.campaign.service.exception.CampaignException;
import io.lanrara.common.jpa.domain.template.presentation.HasAsset;
import io.lanrara.common.jpa.domain.template.presentation.HasAttributes;
import io.lanrara.common.jpa.domain.template.presentation.HasAvailableDateTime;
import io.lanrara.common.jpa.domain.template.presentation.HasExternalId;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasPriority;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public abstract class CampaignForm<T> implements Serializable, HasExternalId<T>, HasPriority<T>, HasAttributes<T>,
        HasAvailableDateTime<T>, HasNameDescription<T>, HasAsset<T> {
    /**
     * Checks run in a fixed order, so only the first failing rule's error type is thrown.
     */
    public void validate() throws Exception {
        // isBlank rejects null, empty and whitespace-only names alike.
        if (StringUtils.isBlank(this.getName())) {
            throw new CampaignException(CampaignErrorType.NAME_REQUIRED);
        }

        if (this.getAvailableAt() == null) {
            throw new CampaignException(CampaignErrorType.AVAILABLE_AT_REQUIRED);
        }

        if (this.getAvailableUntil() == null) {
            throw new CampaignException(CampaignErrorType.AVAILABLE_UNTIL_REQUIRED);
        }

        // The null checks above must come first, otherwise isAfter would hit a null; equal start
        // and end dates pass.
        if (this.getAvailableAt().isAfter(this.getAvailableUntil())) {
            throw new CampaignException(CampaignErrorType.NOT_VALID_AVAILABLE_DATES);
        }
    }
}
