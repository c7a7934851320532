/*
 * Carries a ProfileServiceErrorType into ErrorTypeException, optionally naming the property that
 * failed, so profile errors are raised with their own code and status.
 */
package io.lanrara.cms.profile.service.exception;

import io.lanrara.common.exception.ErrorTypeException;

public class ProfileServiceException
        extends ErrorTypeException {

    public ProfileServiceException(ProfileServiceErrorType errorType) {
        super(errorType);
    }

    public ProfileServiceException(String propertyName, ProfileServiceErrorType errorType) {
        super(propertyName, errorType);
    }
}
