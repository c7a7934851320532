/*
 * Serves the feedback extension operations from the JPA store, registered with priority 100 under
 * the feedback extension manager. A request toggles the current user's vote on a target: with no
 * vote it creates one, with the opposite vote it flips it, and a repeat of the same vote removes
 * it. Each of these paths adjusts the target's FeedbackSummary through updateFeedbackSummary. The
 * other operations read summaries or the user's feedback and turn entities into DTOs through the
 * two build overloads.
 */
package io.lanrara.cms.feedback.service.extension;

import io.lanrara.cms.feedback.data.FeedbackCreateForm;
import io.lanrara.cms.feedback.data.FeedbackDTO;
import io.lanrara.cms.feedback.data.FeedbackIdentifier;
import io.lanrara.cms.feedback.data.FeedbackRequest;
import io.lanrara.cms.feedback.data.FeedbackRequestResult;
import io.lanrara.cms.feedback.data.FeedbackSummaryDTO;
import io.lanrara.cms.feedback.domain.Feedback;
import io.lanrara.cms.feedback.domain.FeedbackSummary;
import io.lanrara.cms.feedback.service.JpaFeedbackService;
import io.lanrara.cms.feedback.service.exception.FeedbackErrorType;
import io.lanrara.cms.feedback.service.exception.FeedbackException;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.domain.template.ServiceIdentifier;
import io.lanrara.common.jpa.transaction.TransactionHelper;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.data.domain.Pageable;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;

@RegisterExtensionHandler(
		priority = 100,
		manager = FeedbackServiceExtensionManager.NAME)
public class JpaFeedbackServiceExtensionHandler extends AbstractFeedbackServiceExtensionHandler {

	protected final JpaFeedbackService service;

	public JpaFeedbackServiceExtensionHandler(JpaFeedbackService service) {
		this.service = service;
	}
	
	@Transactional
	@Override
	public ExtensionResultStatusType requestFeedback(FeedbackRequest request, ExtensionResultHolder<FeedbackRequestResult> resultHolder) throws FeedbackException {

		final User user = UserServiceHelper.getCurrentUserData();

		// Without a current user the method throws before any transaction is opened.
		if (user == null) {
			/* Check if Principal exists! */
			throw new FeedbackException(FeedbackErrorType.REQUIRED_USER_ID);
		}

		// A programmatic transaction is opened as well. finalizeTransaction receives false after
		// success and true from the catch block.
		final TransactionStatus status = TransactionHelper.createTransaction("requestFeedback", 0);
		try {
			/* Find existing Feedback */
			final Optional<Feedback> feedbackOptional =
					service.findFeedbackByTarget(new FeedbackIdentifier().withServiceIdentifier(request.getServiceIdentifier()), user.getId());

			Feedback feedback;

			if (!feedbackOptional.isPresent()) {

				/* Not exists? Creating! */
				feedback = new Feedback(new FeedbackCreateForm().withServiceIdentifier(request.getServiceIdentifier()).withHelpful(request.isHelpful()));

				/* Update summary */
				updateFeedbackSummary(feedback, false);
				// The variable is reassigned to the instance returned by save, so build reports
				// the saved state.
				feedback = service.saveFeedback(feedback);

			} else {
				feedback = feedbackOptional.get();

				// Example: a stored helpful vote followed by an unhelpful request sets the flag to
				// false, saves it, and then updates the summary; the non-null id selects
				// updateFeedback.
				if (feedback.isHelpful() != request.isHelpful()) {
					feedback.setHelpful(request.isHelpful());

					/* Update */
					service.saveFeedback(feedback);

					/* Update feedbackSummary */
					updateFeedbackSummary(feedback, false);

				} else {
					/* Update feedbackSummary */
					updateFeedbackSummary(feedback, true);

					/* Delete */
					service.deleteFeedback(feedback);
					// A null feedback makes build return a result carrying no DTO.
					feedback = null;
				}
			}

			resultHolder.setResult(this.build(feedback));

			TransactionHelper.finalizeTransaction(status, false);

		} catch (Exception e) {
			TransactionHelper.finalizeTransaction(status, true);
			// Every exception, a FeedbackException included, is rewrapped in a new
			// FeedbackException built from an ErrorDTO.
			throw new FeedbackException(new ErrorDTO(e));
		}

		return ExtensionResultStatusType.HANDLED;
	}

	private void updateFeedbackSummary(Feedback feedback, boolean deleteFeedback) {
		// Summaries are keyed only by the feedback's service identifier, not by the user.
		final Optional<FeedbackSummary> ofs = service.findFeedbackSummaryByTarget(new FeedbackIdentifier().withServiceIdentifier(feedback.getServiceIdentifier()));

		FeedbackSummary feedbackSummary;

		if (!ofs.isPresent()) {
			// With no summary row yet, one is built from this feedback.
			feedbackSummary = FeedbackSummary.create(feedback);
		} else {
			feedbackSummary = ofs.get();

			if (deleteFeedback) {
				feedbackSummary.deleteFeedback(feedback.isHelpful());
			} else {
				// A non-null id means the feedback row already existed and its vote changed
				// direction. A null id means it is a new vote not yet saved.
				if (feedback.getId() != null) {
					feedbackSummary.updateFeedback(feedback.isHelpful());
				} else {
					feedbackSummary.createFeedback(feedback.isHelpful());
				}
			}
		}

		service.saveFeedbackSummary(feedbackSummary);
	}
	
	@Override
	public ExtensionResultStatusType findFeedbackSummary(FeedbackIdentifier identifier, ExtensionResultHolder<FeedbackSummaryDTO> resultHolder) throws FeedbackException {
		// A missing summary becomes a new, unsaved one, so this method always reports HANDLED with
		// a non-null DTO.
		final FeedbackSummary summary = service.findFeedbackSummaryByTarget(identifier).orElse(new FeedbackSummary().withServiceIdentifier(identifier));
		resultHolder.setResult(this.build(summary));
		return ExtensionResultStatusType.HANDLED;
	}
	
	@Override
	public ExtensionResultStatusType isFeedback(FeedbackIdentifier identifier, ExtensionResultHolder<Boolean> resultHolder) throws FeedbackException {

		final User user = UserServiceHelper.getCurrentUserData();

		if (user == null) {
			throw new FeedbackException(FeedbackErrorType.REQUIRED_USER_ID);
		}

		final Optional<Feedback> feedback =
				service.findFeedbackByTarget(identifier, user.getId());

		// True whenever the user has any feedback on the target, whether it is helpful or not.
		resultHolder.setResult(feedback.isPresent());

		return ExtensionResultStatusType.HANDLED;
	}
	
	@Override
	public ExtensionResultStatusType findBestFeedbackEntity(
			ServiceIdentifier identifier, Pageable pageable,
			ExtensionResultHolder<List<FeedbackSummaryDTO>> erh)
			throws Exception {

		String serviceId = identifier.getServiceId();
		String serviceAlias = identifier.getServiceAlias();
		String parentServiceEntityId = identifier.getParentServiceEntityId();

		// All three ids are required; if any is blank, the request is rejected as invalid.
		if (StringUtil.isBlankAtLeastOne(serviceId, serviceAlias, parentServiceEntityId)) {
			throw new FeedbackException(FeedbackErrorType.INVALID_BEST_FEEDBACK_REQUEST);
		}

		final List<FeedbackSummary> summaries = service.getBestFeedbacks(serviceId, serviceAlias, parentServiceEntityId, pageable);

		// CollectionUtils.isNotEmpty is false for both null and empty lists.
		if (CollectionUtils.isNotEmpty(summaries)) {
			final List<FeedbackSummaryDTO> dtos = new ArrayList<>();

			for (FeedbackSummary summary : summaries) {
				final FeedbackSummaryDTO dto = this.build(summary);
				dtos.add(dto);
			}

			erh.setResult(dtos);

			return ExtensionResultStatusType.HANDLED;
		}

		// No ranked summaries ends in FEEDBACK_SUMMARY_NOT_FOUND rather than an empty list.
		throw new FeedbackException(FeedbackErrorType.FEEDBACK_SUMMARY_NOT_FOUND);
	}
	
	protected FeedbackRequestResult build(Feedback feedback) {
		if (feedback == null) {
			// This null case is the outcome of a removed vote: the first argument is true and no
			// DTO is attached.
			return new FeedbackRequestResult(true, null);
		}

		return new FeedbackRequestResult(
				false, new FeedbackDTO()
				.withId(feedback.getId())
				.withServiceEntityId(feedback.getServiceEntityId())
				.withServiceId(feedback.getServiceId())
				.withHelpful(feedback.isHelpful())
				.withUserId(feedback.getUserId())
				.withAudit(feedback.getAudit())
			);
	}
	
	protected FeedbackSummaryDTO build(FeedbackSummary summary) {

		if (summary == null) {
			return null;
		}

		// The service alias is not copied into the DTO; only the ids, both counters and the audit
		// are copied.
		return new FeedbackSummaryDTO()
				.withServiceId(summary.getServiceId())
				.withServiceEntityId(summary.getServiceEntityId())
				.withParentServiceEntityId(summary.getParentServiceEntityId())
				.withHelpfulCount(summary.getHelpfulCount())
				.withUnHelpfulCount(summary.getUnHelpfulCount())
				.withAudit(summary.getAudit());
	}
	
}
