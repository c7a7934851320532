/*
 * Exception that carries a PopupErrorType, optionally with the name of the offending property, or
 * is rebuilt from an ErrorDTO.
 */
package io.lanrara.cms.popup.service.exception;

import io.lanrara.common.exception.ErrorTypeException;
import io.lanrara.common.exception.error.ErrorDTO;

public class PopupException extends ErrorTypeException {

    public PopupException(PopupErrorType errorType) {
        super(errorType);
    }

    public PopupException(String propertyName, PopupErrorType errorType) {
        super(propertyName, errorType);
    }

    public PopupException(ErrorDTO error) {
        // The DTO's message is passed to the parent as its first argument, together with the DTO
        // itself.
        super(error.getMessage(), error);
    }
}
