/*
 * Base class for feedback process handlers. Its default postRequestFeedback ignores both arguments
 * and returns NOT_HANDLED, so a subclass overrides only the steps it needs.
 */
package io.lanrara.cms.feedback.service.extension.process;

import io.lanrara.cms.feedback.data.FeedbackRequest;
import io.lanrara.cms.feedback.data.FeedbackRequestResult;
import io.lanrara.cms.feedback.service.exception.FeedbackException;
import io.lanrara.common.extension.ExtensionResultStatusType;

public abstract class AbstractFeedbackProcessExtensionHandler implements FeedbackProcessExtensionHandler {

  @Override
  public ExtensionResultStatusType postRequestFeedback(FeedbackRequest request,
      FeedbackRequestResult response) throws FeedbackException {
    return ExtensionResultStatusType.NOT_HANDLED;
  }
}
