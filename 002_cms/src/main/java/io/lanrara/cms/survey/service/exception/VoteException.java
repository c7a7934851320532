/*
 * Wraps a VoteErrorType (optionally with a property name) or an ErrorDTO in an ErrorTypeException
 * subclass.
 */
package io.lanrara.cms.survey.service.exception;

import io.lanrara.common.exception.ErrorTypeException;
import io.lanrara.common.exception.error.ErrorDTO;

public class VoteException extends ErrorTypeException {

    public VoteException(VoteErrorType errorType) {
        super(errorType);
    }

    public VoteException(String propertyName, VoteErrorType errorType) {
        super(propertyName, errorType);
    }

    /**
     * Uses the DTO's message as the first argument.
     */
    public VoteException(ErrorDTO error) {
        super(error.getMessage(), error);
    }

}
