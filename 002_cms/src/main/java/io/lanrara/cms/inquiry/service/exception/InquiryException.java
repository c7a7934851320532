/*
 * Wraps an InquiryErrorType in an ErrorTypeException; the second constructor also names the
 * request property that failed.
 */
package io.lanrara.cms.inquiry.service.exception;

import io.lanrara.common.exception.ErrorTypeException;

@SuppressWarnings("unused")
public class InquiryException extends ErrorTypeException {

    public InquiryException(InquiryErrorType errorType) {
        super(errorType);
    }

    public InquiryException(String propertyName, InquiryErrorType errorType) {
        super(propertyName, errorType);
    }
}
