/*
 * Exception that carries a PageServiceErrorType, optionally tied to a property name, or is built
 * from an ErrorDTO whose message becomes the exception message.
 */
package io.lanrara.cms.page.service.exception;

import io.lanrara.common.exception.ErrorTypeException;
import io.lanrara.common.exception.error.ErrorDTO;

public class PageServiceException extends ErrorTypeException {

    public PageServiceException(PageServiceErrorType errorType) {
        super(errorType);
    }

    /**
     * Casts the stored error type to PageServiceErrorType so callers can reach getStatus.
     */
    @Override
    public PageServiceErrorType getErrorType() {
        return (PageServiceErrorType) super.getErrorType();
    }

    public PageServiceException(final String propertyName, PageServiceErrorType errorType) {
        super(propertyName, errorType);
    }

    public PageServiceException(ErrorDTO error) {
        super(error.getMessage(), error);
    }
}
