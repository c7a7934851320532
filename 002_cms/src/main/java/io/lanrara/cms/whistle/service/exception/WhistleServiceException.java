/*
 * Wraps a WhistleServiceErrorType or an ErrorDTO in an ErrorTypeException, optionally naming the
 * offending property. The DTO-only form reuses the DTO's own message, so its argument must not be
 * null.
 */
package io.lanrara.cms.whistle.service.exception;

import io.lanrara.common.exception.ErrorTypeException;
import io.lanrara.common.exception.error.ErrorDTO;

public class WhistleServiceException extends ErrorTypeException {
    public WhistleServiceException(WhistleServiceErrorType errorType) {
        super(errorType);
    }

    public WhistleServiceException(String propertyName, WhistleServiceErrorType errorType) {
        super(propertyName, errorType);
    }

    public WhistleServiceException(String message, ErrorDTO errorDTO) {
        super(message, errorDTO);
    }

    public WhistleServiceException(ErrorDTO errorDTO) {
        super(errorDTO.getMessage(), errorDTO);
    }
}
