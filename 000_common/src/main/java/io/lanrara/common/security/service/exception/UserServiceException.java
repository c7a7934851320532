/*
 * Wraps a UserServiceErrorType, optionally naming the property concerned, as an
 * ErrorTypeException.
 */
package io.lanrara.common.security.service.exception;

import io.lanrara.common.exception.ErrorTypeException;

public class UserServiceException extends ErrorTypeException {

    public UserServiceException(UserServiceErrorType errorType) {
        super(errorType);
    }

    public UserServiceException(String propertyName, UserServiceErrorType errorType) {
        super(propertyName, errorType);
    }

    @Override
    public UserServiceErrorType getErrorType() {
        // Both constructors pass a UserServiceErrorType, which this cast narrows back to.
        return (UserServiceErrorType) super.getErrorType();
    }
}
