/*
 * Group validation exception that adds an int priority, supplied together with either an error
 * type or a free message, and returned as given by getPriority.
 */
package io.lanrara.cms.survey.service.exception;

/**
 * 설문 문항 그룹 유효성 체크 예외입니다.
 */
public class SurveyGroupException extends SurveyException {
  private final int priority;

  public SurveyGroupException(int priority, SurveyErrorType errorType) {
    super(errorType);
    this.priority = priority;
  }

  public SurveyGroupException(int priority, String errorMessage) {
    super(errorMessage);
    this.priority = priority;
  }

  public int getPriority() {
    return priority;
  }
}
