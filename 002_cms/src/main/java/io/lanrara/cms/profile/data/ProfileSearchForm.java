/*
 * Adds a profile category filter to the generic fields search form, and takes its user mapping and
 * audit criteria from the interfaces it implements.
 */
package io.lanrara.cms.profile.data;

import io.lanrara.common.jpa.domain.template.searchform.AuditSearchForm;
import io.lanrara.common.jpa.domain.template.searchform.UserMappingSearchForm;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Searches profiles by name and by the category of interest (profileCategoryType).
 */
@Getter
@Setter
@NoArgsConstructor
public class ProfileSearchForm extends FieldsSearchForm<ProfileSearchForm>
        implements UserMappingSearchForm<ProfileSearchForm>, AuditSearchForm<ProfileSearchForm> {

    protected String profileCategoryType;

    /**
     * Returns this, so it can be chained with the other setters.
     */
    public ProfileSearchForm withProfileCategoryType(String profileCategoryType) {
        this.profileCategoryType = profileCategoryType;
        return this;
    }
}
