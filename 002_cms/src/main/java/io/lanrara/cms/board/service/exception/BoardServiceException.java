/*
 * Service-level exception for board operations. It is built from a BoardServiceErrorType,
 * optionally with a cause, or from an ErrorDTO.
 */
package io.lanrara.cms.board.service.exception;

import io.lanrara.common.exception.ErrorTypeException;
import io.lanrara.common.exception.error.ErrorDTO;

public class BoardServiceException extends ErrorTypeException {
    public BoardServiceException(BoardServiceErrorType errorType) {
        super(errorType);
    }

    public BoardServiceException(BoardServiceErrorType errorType, Throwable throwable) {
        super(errorType, throwable);
    }

    /**
     * The DTO's message becomes the exception message, and the DTO itself is passed along with it.
     */
    public BoardServiceException(ErrorDTO errorDTO) {
        super(errorDTO.getMessage(), errorDTO);
    }
}
