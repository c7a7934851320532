/*
 * Wraps a group error kind, with an optional cause, in an ErrorTypeException. It can also rebuild
 * the exception from an ErrorDTO, using that DTO's message as the exception message.
 */
package io.lanrara.cms.group.service.exception;

import io.lanrara.common.exception.ErrorTypeException;
import io.lanrara.common.exception.error.ErrorDTO;

public class GroupServiceException extends ErrorTypeException {

    /**
     * Only GroupServiceErrorType is accepted here, unlike PointServiceException, which takes any
     * ErrorType.
     */
    public GroupServiceException(GroupServiceErrorType errorType) {
        super(errorType);
    }

    public GroupServiceException(GroupServiceErrorType errorType, Throwable cause) {
        super(errorType, cause);
    }

    /**
     * A null error throws NullPointerException at getMessage before the superclass constructor
     * runs.
     */
    public GroupServiceException(ErrorDTO error) {
        super(error.getMessage(), error);
    }

}
