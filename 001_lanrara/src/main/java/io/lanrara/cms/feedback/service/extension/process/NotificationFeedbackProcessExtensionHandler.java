/*
 * Handler at priority 200. It reads whether the feedback was removed and, when it was not, checks
 * whether the feedback was helpful. It changes no state and returns NOT_HANDLED in every case.
 */
package io.lanrara.cms.feedback.service.extension.process;

import io.lanrara.cms.feedback.data.FeedbackDTO;
import io.lanrara.cms.feedback.data.FeedbackRequest;
import io.lanrara.cms.feedback.data.FeedbackRequestResult;
import io.lanrara.cms.feedback.service.exception.FeedbackException;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;

@RegisterExtensionHandler(priority = 200, manager = FeedbackProcessExtensionManager.NAME)
public class NotificationFeedbackProcessExtensionHandler extends
    AbstractFeedbackProcessExtensionHandler {

  @Override
  public ExtensionResultStatusType postRequestFeedback(FeedbackRequest request,
      FeedbackRequestResult response) throws FeedbackException {

    boolean removed = response.isRemoved();
    // The feedback is fetched before the removal check, but isHelpful is called only when removed
    // is false.
    FeedbackDTO feedback = response.getFeedback();

    if (!removed) {
      if (feedback.isHelpful()) {
      } else {
      }
    }
    return ExtensionResultStatusType.NOT_HANDLED;
  }
}
