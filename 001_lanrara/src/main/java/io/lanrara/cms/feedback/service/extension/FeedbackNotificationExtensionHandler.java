/*
 * Hooks into the feedback service extension manager at priority 200, after a feedback request
 * completes, and always reports NOT_HANDLED without touching the result holder.
 */
package io.lanrara.cms.feedback.service.extension;

import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.cms.feedback.data.FeedbackDTO;
import io.lanrara.cms.feedback.data.FeedbackRequestResult;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;

@RegisterExtensionHandler(priority = 200, manager = "rcmFeedbackServiceExtensionManager")
public class FeedbackNotificationExtensionHandler extends AbstractFeedbackServiceExtensionHandler {
    @Override
    public ExtensionResultStatusType postRequestFeedback(FeedbackRequestResult response, ExtensionResultHolder<FeedbackRequestResult> resultHolder)
            throws BoardServiceException {
        boolean removed = response.isRemoved();
        FeedbackDTO feedback = response.getFeedback();
        // Short-circuit order matters here. When the feedback was removed, isHelpful is never
        // called, so a null feedback is tolerated in that case.
        if(removed == false && feedback.isHelpful()){

        }


        return ExtensionResultStatusType.NOT_HANDLED;
    }
}
