/*
 * Popular-article exception. The two-argument form also names the offending property, as the
 * update form does with targetBoards.
 */
package io.lanrara.cms.board.service.exception;

import io.lanrara.common.exception.ErrorTypeException;

public class PopularArticleException extends ErrorTypeException {
    public PopularArticleException(PopularArticleErrorType errorType) {
        super(errorType);

    }

    public PopularArticleException(String propertyName, PopularArticleErrorType errorType) {
        super(propertyName, errorType);
    }
}
