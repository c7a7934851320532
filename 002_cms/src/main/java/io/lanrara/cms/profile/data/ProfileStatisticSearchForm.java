/*
 * Search criteria for profile statistics: a profile id and a statistic type, added on top of the
 * FieldsSearchForm base and the ServiceMappingSearchForm interface.
 */
package io.lanrara.cms.profile.data;

import io.lanrara.cms.profile.service.type.ProfileStatisticType;
import io.lanrara.common.jpa.domain.template.searchform.ServiceMappingSearchForm;
import io.lanrara.common.web.request.data.FieldsSearchForm;
import lombok.Getter;

public class ProfileStatisticSearchForm extends FieldsSearchForm<ProfileStatisticSearchForm> implements ServiceMappingSearchForm<ProfileStatisticSearchForm> {

    @Getter
    protected String profileId;

    @Getter
    protected ProfileStatisticType profileStatisticType;

    /**
     * Fluent setter returning this form for chaining; the statistic type has only the plain setter
     * below.
     */
    public ProfileStatisticSearchForm withProfileId(String profileId) {
        this.profileId = profileId;
        return this;
    }

    public ProfileStatisticSearchForm() {
    }


    public void setProfileId(final String profileId) {
        this.profileId = profileId;
    }

    public void setProfileStatisticType(final ProfileStatisticType profileStatisticType) {
        this.profileStatisticType = profileStatisticType;
    }
}
