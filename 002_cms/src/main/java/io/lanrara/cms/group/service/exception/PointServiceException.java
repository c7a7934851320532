/*
 * Carries a point error kind, optionally with a cause, up through ErrorTypeException.
 */
package io.lanrara.cms.group.service.exception;

import io.lanrara.common.exception.ErrorTypeException;
import io.lanrara.common.exception.error.ErrorType;

public class PointServiceException extends ErrorTypeException {

    /**
     * Accepts any ErrorType, so group error constants are accepted here as well.
     */
    public PointServiceException(ErrorType errorType) {
        super(errorType);
    }

    public PointServiceException(ErrorType errorType, Throwable cause) {
        super(errorType, cause);
    }

}
