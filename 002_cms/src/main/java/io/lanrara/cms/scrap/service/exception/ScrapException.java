/*
 * Wraps a ScrapErrorType in the shared ErrorTypeException, optionally naming the request property
 * that caused the error.
 */
package io.lanrara.cms.scrap.service.exception;

import io.lanrara.common.exception.ErrorTypeException;

public class ScrapException extends ErrorTypeException {
    public ScrapException(ScrapErrorType errorType) {
        super(errorType);
    }

    public ScrapException(String propertyName, ScrapErrorType errorType) {
        super(propertyName, errorType);
    }
}
