/*
 * Declares the feedback operations an extension handler may serve: recording a vote, reading a
 * target's summary, checking for an existing feedback, and listing top-ranked summaries. Each
 * method writes its answer into the given ExtensionResultHolder and returns a status saying
 * whether it handled the call, so results travel through the holder rather than the return value.
 */
package io.lanrara.cms.feedback.service.extension;

import io.lanrara.cms.feedback.data.FeedbackIdentifier;
import io.lanrara.cms.feedback.data.FeedbackRequest;
import io.lanrara.cms.feedback.data.FeedbackRequestResult;
import io.lanrara.cms.feedback.data.FeedbackSummaryDTO;
import io.lanrara.cms.feedback.service.exception.FeedbackException;
import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.jpa.domain.template.ServiceIdentifier;

import java.util.List;

import org.springframework.data.domain.Pageable;

public interface FeedbackServiceExtensionHandler extends ExtensionHandler {
	ExtensionResultStatusType requestFeedback(FeedbackRequest request, ExtensionResultHolder<FeedbackRequestResult> resultHolder) throws FeedbackException;
	ExtensionResultStatusType findFeedbackSummary(FeedbackIdentifier identifier, ExtensionResultHolder<FeedbackSummaryDTO> resultHolder) throws FeedbackException;
	ExtensionResultStatusType isFeedback(FeedbackIdentifier identifier, ExtensionResultHolder<Boolean> resultHolder) throws FeedbackException;
	/**
	 * This operation takes a ServiceIdentifier instead of a FeedbackIdentifier, and the JPA
	 * implementation reads the parent entity id from it.
	 */
	ExtensionResultStatusType findBestFeedbackEntity(ServiceIdentifier identifier, Pageable pageable, ExtensionResultHolder<List<FeedbackSummaryDTO>> erh) throws Exception;
}
