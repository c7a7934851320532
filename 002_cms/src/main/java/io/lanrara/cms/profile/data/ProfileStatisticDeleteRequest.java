/*
 * Carries a request to delete profile statistic entries: the user id, the statistic type and the
 * service identifiers those entries belong to. Callers fill it through the fluent with/add methods
 * or the plain setters, then call validate before using it. validate checks the three values in a
 * fixed order and stops at the first one that is missing.
 */
package io.lanrara.cms.profile.data;

import io.lanrara.cms.profile.service.exception.ProfileServiceErrorType;
import io.lanrara.cms.profile.service.exception.ProfileServiceException;
import io.lanrara.cms.profile.service.type.ProfileStatisticType;
import io.lanrara.common.jpa.domain.template.ServiceIdentifier;
import io.lanrara.common.presentation.annotation.AdminEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

@AdminEntity(name = "ProfileStatisticRequest")
public class ProfileStatisticDeleteRequest implements Serializable {
    @Getter
    protected String userId;
    @Getter
    protected ProfileStatisticType profileStatisticType;
    @Getter
    protected List<ServiceIdentifier> identifiers = new ArrayList<>();

    public ProfileStatisticDeleteRequest withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public ProfileStatisticDeleteRequest withProfileStatisticType(ProfileStatisticType profileStatisticType) {
        this.profileStatisticType = profileStatisticType;
        return this;
    }

    public ProfileStatisticDeleteRequest withIdentifiers(List<ServiceIdentifier> identifiers) {
        this.identifiers = identifiers;
        return this;
    }

    /**
     * Appends to whatever list is held at that moment, so after withIdentifiers or setIdentifiers
     * the list the caller passed in is the one that grows.
     */
    public ProfileStatisticDeleteRequest addIdentifiers(ServiceIdentifier... identifiers) {
        this.identifiers.addAll(Arrays.asList(identifiers));
        return this;
    }

    /**
     * Checks are ordered user id, then type, then identifiers, so a request missing all three
     * reports REQUIRED_USER_ID.
     */
    public void validate() throws Exception {
        // StringUtils.isEmpty fails only null or "", so a blank value such as " " passes.
        if (StringUtils.isEmpty(userId)) {
            throw new ProfileServiceException(ProfileServiceErrorType.REQUIRED_USER_ID);
        }
        if (profileStatisticType == null) {
            throw new ProfileServiceException(ProfileServiceErrorType.REQUIRED_PROFILE_STATISTIC_TYPE);
        }
        // CollectionUtils.isEmpty is true for both a null list and an empty one, so either is
        // rejected as a missing target.
        if (CollectionUtils.isEmpty(this.identifiers)) {
            throw new ProfileServiceException(ProfileServiceErrorType.REQUIRED_PROFILE_STATISTIC_TARGET);
        }
    }

    public ProfileStatisticDeleteRequest() {
    }


    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public void setProfileStatisticType(final ProfileStatisticType profileStatisticType) {
        this.profileStatisticType = profileStatisticType;
    }

    public void setIdentifiers(final List<ServiceIdentifier> identifiers) {
        this.identifiers = identifiers;
    }
}
