/*
 * Contract for handlers called with a feedback request and its result. Each handler reports an
 * ExtensionResultStatusType and may throw FeedbackException.
 */
package io.lanrara.cms.feedback.service.extension.process;

import io.lanrara.cms.feedback.data.FeedbackRequest;
import io.lanrara.cms.feedback.data.FeedbackRequestResult;
import io.lanrara.cms.feedback.service.exception.FeedbackException;
import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultStatusType;

public interface FeedbackProcessExtensionHandler extends ExtensionHandler {

  ExtensionResultStatusType postRequestFeedback(FeedbackRequest request,
      FeedbackRequestResult response) throws FeedbackException;
}
