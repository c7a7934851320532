/*
 * Base class for feedback extension handlers that answers NOT_HANDLED to all four operations of
 * FeedbackServiceExtensionHandler. Subclasses override only the operations they serve, and every
 * other call reports itself as not handled. None of the defaults touch the result holder, so after
 * a NOT_HANDLED status the holder keeps whatever it held before.
 */
package io.lanrara.cms.feedback.service.extension;

import io.lanrara.cms.feedback.data.FeedbackIdentifier;
import io.lanrara.cms.feedback.data.FeedbackRequest;
import io.lanrara.cms.feedback.data.FeedbackRequestResult;
import io.lanrara.cms.feedback.data.FeedbackSummaryDTO;
import io.lanrara.cms.feedback.service.exception.FeedbackException;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.jpa.domain.template.ServiceIdentifier;

import java.util.List;

import org.springframework.data.domain.Pageable;

public abstract class AbstractFeedbackServiceExtensionHandler implements FeedbackServiceExtensionHandler {

	@Override
	public ExtensionResultStatusType requestFeedback(FeedbackRequest request, ExtensionResultHolder<FeedbackRequestResult> resultHolder) throws FeedbackException {
		return ExtensionResultStatusType.NOT_HANDLED;
	}

	@Override
	public ExtensionResultStatusType findFeedbackSummary(FeedbackIdentifier identifier, ExtensionResultHolder<FeedbackSummaryDTO> resultHolder) throws FeedbackException {
		return ExtensionResultStatusType.NOT_HANDLED;
	}

	@Override
	public ExtensionResultStatusType isFeedback(FeedbackIdentifier identifier, ExtensionResultHolder<Boolean> resultHolder) throws FeedbackException {
		return ExtensionResultStatusType.NOT_HANDLED;
	}
	
	@Override
	public ExtensionResultStatusType findBestFeedbackEntity(ServiceIdentifier identifier, Pageable pageable, ExtensionResultHolder<List<FeedbackSummaryDTO>> erh) throws Exception {
		return ExtensionResultStatusType.NOT_HANDLED;
	}
}
