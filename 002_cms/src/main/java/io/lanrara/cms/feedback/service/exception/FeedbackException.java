/*
 * Feedback-specific exception built either from a FeedbackErrorType constant or from an ErrorDTO.
 * The constructor that takes only an ErrorDTO reuses the DTO's own message as the exception
 * message.
 */
package io.lanrara.cms.feedback.service.exception;

import io.lanrara.common.exception.ErrorTypeException;
import io.lanrara.common.exception.error.ErrorDTO;

public class FeedbackException extends ErrorTypeException {
    public FeedbackException(FeedbackErrorType errorType) {
        super(errorType);
    }

    public FeedbackException(String message, ErrorDTO errorDTO) {
        super(message, errorDTO);
    }

    public FeedbackException(ErrorDTO errorDTO) {
        super(errorDTO.getMessage(), errorDTO);
    }
}
