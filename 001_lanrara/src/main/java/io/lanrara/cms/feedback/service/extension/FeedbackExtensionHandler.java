/*
 * Declares the feedback operations a handler must provide: record a helpful or unhelpful vote,
 * read the vote summary of a target, and check whether feedback exists for a target. Each
 * operation writes its answer into the given result holder, returns a status, and may throw
 * BoardServiceException.
 */
package io.lanrara.cms.feedback.service.extension;

import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.cms.feedback.data.FeedbackIdentifier;
import io.lanrara.cms.feedback.data.FeedbackRequest;
import io.lanrara.cms.feedback.data.FeedbackRequestResult;
import io.lanrara.cms.feedback.data.FeedbackSummaryDTO;
import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;

public interface FeedbackExtensionHandler extends ExtensionHandler {

  ExtensionResultStatusType requestFeedback(
      FeedbackRequest request, ExtensionResultHolder<FeedbackRequestResult> resultHolder)
      throws BoardServiceException;

  ExtensionResultStatusType findFeedbackSummary(
      FeedbackIdentifier request, ExtensionResultHolder<FeedbackSummaryDTO> resultHolder)
      throws BoardServiceException;

  ExtensionResultStatusType isFeedback(
      FeedbackIdentifier request, ExtensionResultHolder<Boolean> resultHolder)
      throws BoardServiceException;
}
