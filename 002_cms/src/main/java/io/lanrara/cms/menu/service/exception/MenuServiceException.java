/*
 * Wraps a MenuServiceErrorType in an exception, optionally together with the name of the property
 * at fault, by handing both to ErrorTypeException.
 */
package io.lanrara.cms.menu.service.exception;

import io.lanrara.common.exception.ErrorTypeException;

public class MenuServiceException extends ErrorTypeException {

    public MenuServiceException(MenuServiceErrorType errorType) {
        super(errorType);
    }

    public MenuServiceException(String propertyName, MenuServiceErrorType errorType) {
        super(propertyName, errorType);
    }
}
