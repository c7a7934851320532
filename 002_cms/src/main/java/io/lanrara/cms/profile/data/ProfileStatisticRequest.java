/*
 * Request for a profile statistic that relies on AbstractProfileStatistic for its fields and adds
 * a validate step checking user id, statistic type and service mapping in that order.
 */
package io.lanrara.cms.profile.data;

import io.lanrara.cms.profile.service.exception.ProfileServiceErrorType;
import io.lanrara.cms.profile.service.exception.ProfileServiceException;
import io.lanrara.common.presentation.annotation.AdminEntity;

import org.apache.commons.lang3.StringUtils;

@AdminEntity(name = "ProfileStatisticRequest")
public class ProfileStatisticRequest extends AbstractProfileStatistic<ProfileStatisticRequest> {

    public void validate() throws ProfileServiceException {
        // An empty or null user id fails, but a whitespace-only id passes this check.
        if (StringUtils.isEmpty(getUserId())) {
            throw new ProfileServiceException(ProfileServiceErrorType.REQUIRED_USER_ID);
        }

        if (profileStatisticType == null) throw new ProfileServiceException(ProfileServiceErrorType.REQUIRED_PROFILE_STATISTIC_TYPE);
        // Runs only once user id and type are present; a false result from the inherited
        // validateServiceMapping is reported as INVALID_SERVICE_MAPPING.
        if (!validateServiceMapping()) throw new ProfileServiceException(ProfileServiceErrorType.INVALID_SERVICE_MAPPING);
    }
}
