/*
 * Collects the criteria for searching campaigns: the category declared here, plus availability
 * dates, name and description, external id, alias, active flag and tenant alias from the
 * implemented interfaces. With callSuper set to false, equals and hashCode cover only this class's
 * fields, not the state inherited from FieldsSearchForm.
 */
package io.lanrara.cms.campaign.data;

import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasExternalId;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDetailDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.jpa.domain.template.searchform.AvailableDatetimeSearchForm;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class CampaignSearchForm extends FieldsSearchForm<CampaignSearchForm>
    implements AvailableDatetimeSearchForm<CampaignSearchForm>,
               HasNameDetailDescription<CampaignSearchForm>,
               HasExternalId<CampaignDTO>,
               HasAlias<CampaignDTO>,
               HasActive<CampaignDTO>,
               HasTenantAlias<CampaignSearchForm> {
    /**
     * Holds the same kind of value as CampaignDTO.categoryType, a free string taken from the
     * campaignCategoryType options.
     */
    protected String categoryType;

    /**
     * Stores the value as given, null included, and returns this for chaining.
     */
    public CampaignSearchForm withCategoryType(String categoryType) {
        this.categoryType = categoryType;
        return this;
    }
}
