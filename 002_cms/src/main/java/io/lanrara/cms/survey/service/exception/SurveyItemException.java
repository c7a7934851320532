/*
 * Item validation exception that adds a String number, supplied together with either an error type
 * or a free message, and returned as given by getNumber.
 */
package io.lanrara.cms.survey.service.exception;

/**
 * 설문 문항 유효성 검증 예외입니다.
 */
public class SurveyItemException extends SurveyException {
  private final String number;

  public SurveyItemException(String number, SurveyErrorType errorType) {
    super(errorType);
    this.number = number;
  }

  public SurveyItemException(String number, String errorMessage) {
    super(errorMessage);
    this.number = number;
  }

  public String getNumber() {
    return number;
  }
}
