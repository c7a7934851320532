/*
 * Wraps a CampaignErrorType, optionally with a property name, or an ErrorDTO and its message, in
 * ErrorTypeException, the common exception type that holds an error kind.
 */
package io.lanrara.cms.campaign.service.exception;

import io.lanrara.common.exception.ErrorTypeException;
import io.lanrara.common.exception.error.ErrorDTO;

public class CampaignException extends ErrorTypeException {
  public CampaignException(CampaignErrorType errorType) {
    super(errorType);
  }
  
  public CampaignException(String propertyName, CampaignErrorType errorType) {
    super(propertyName, errorType);
  }
  
  public CampaignException(ErrorDTO error) {
    super(error.getMessage(), error);
  }
}
