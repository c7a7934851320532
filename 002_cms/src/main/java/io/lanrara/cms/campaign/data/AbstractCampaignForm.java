/*
 * Shared base for campaign forms that holds a category, attached assets and reward-credit
 * settings. The name, availability window, attributes and other fields come through the Has*
 * interfaces it implements. The with* methods return this cast to T, so a subclass that passes
 * itself as T keeps its own type through a fluent chain. validate checks the fields common to
 * every campaign, and a subclass can override it and call it at the end of its own checks.
 */
package io.lanrara.cms.campaign.data;

import io.lanrara.cms.campaign.service.exception.CampaignErrorType;
import io.lanrara.cms.campaign.service.exception.CampaignException;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.template.presentation.HasAsset;
import io.lanrara.common.jpa.domain.template.presentation.HasAttributes;
import io.lanrara.common.jpa.domain.template.presentation.HasAvailableDateTime;
import io.lanrara.common.jpa.domain.template.presentation.HasContentOnly;
import io.lanrara.common.jpa.domain.template.presentation.HasExternalId;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDetailDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasPriority;
import io.lanrara.common.jpa.domain.type.CreditType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
public abstract class AbstractCampaignForm<T> implements Serializable, HasExternalId<T>, HasPriority<T>, HasAttributes<T>, HasAvailableDateTime<T>, HasNameDetailDescription<T>, HasContentOnly<T>, HasAsset<T> {

    protected String categoryType;

    /**
     * Starts as an empty list, but withAssets replaces the reference outright, so passing null
     * leaves this field null.
     */
    private List<AttachAsset> assets = new ArrayList<>();

    /**
     * The credit each participation deposits to the user (none without a type and a positive
     * amount), usable from the start of rewardCreditStartTime's day to the end of
     * rewardCreditEndTime's.
     */
    protected CreditType creditType;

    protected BigDecimal rewardCredit;

    protected LocalDateTime rewardCreditStartTime;

    protected LocalDateTime rewardCreditEndTime;

    /**
     * The unchecked cast to T only holds when T is the concrete subclass itself, as in
     * CampaignCreateForm.
     */
    public T withCategoryType(String categoryType) {
        this.categoryType = categoryType;
        return (T) this;
    }

    public T withAssets(List<AttachAsset> assets) {
        this.assets = assets;
        return (T) this;
    }

    /**
     * Writes into the map that getAttributes from HasAttributes returns, so a repeated key
     * replaces the earlier value.
     */
    public T addAttribute(String key, String value) {
        this.getAttributes().put(key, value);
        return (T) this;
    }

    /**
     * Checks run in order and the first failure is thrown, so a blank name is reported before any
     * missing date.
     */
    public void validate() throws Exception {
        if (StringUtils.isBlank(this.getName())) {
            throw new CampaignException(CampaignErrorType.NAME_REQUIRED);
        }

        if (this.getAvailableAt() == null) {
            throw new CampaignException(CampaignErrorType.AVAILABLE_AT_REQUIRED);
        }

        if (this.getAvailableUntil() == null) {
            throw new CampaignException(CampaignErrorType.AVAILABLE_UNTIL_REQUIRED);
        }

        // Only a start strictly after the end is rejected: availableAt 10:00 with availableUntil
        // 10:00 passes.
        if (this.getAvailableAt().isAfter(this.getAvailableUntil())) {
            throw new CampaignException(CampaignErrorType.NOT_VALID_AVAILABLE_DATES);
        }
    }
}
