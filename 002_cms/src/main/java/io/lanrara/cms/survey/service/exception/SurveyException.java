/*
 * Survey module exception that hands a SurveyErrorType, a property name plus an error type, or a
 * plain message straight to ErrorTypeException.
 */
package io.lanrara.cms.survey.service.exception;

import io.lanrara.common.exception.ErrorTypeException;

/**
 * 설문 모듈의 예외입니다.
 */
public class SurveyException extends ErrorTypeException {
  public SurveyException(SurveyErrorType errorType) {
    super(errorType);
  }

  public SurveyException(String propertyName, SurveyErrorType errorType) {
    super(propertyName, errorType);
  }

  public SurveyException(String message) {
    super(message);
  }
}
