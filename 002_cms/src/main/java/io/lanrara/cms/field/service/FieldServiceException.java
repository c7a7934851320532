/*
 * Exception that carries a FieldServiceErrorType, optionally with the name of the property at
 * fault, and returns that type without the caller needing a cast.
 */
package io.lanrara.cms.field.service;

import io.lanrara.common.exception.ErrorTypeException;

public class FieldServiceException extends ErrorTypeException {
    public FieldServiceException(FieldServiceErrorType errorType) {
        super(errorType);
    }

    @Override
    public FieldServiceErrorType getErrorType() {
        return (FieldServiceErrorType) super.getErrorType();
    }

    public FieldServiceException(String propertyName, FieldServiceErrorType errorType) {
        super(propertyName, errorType);
    }
}
