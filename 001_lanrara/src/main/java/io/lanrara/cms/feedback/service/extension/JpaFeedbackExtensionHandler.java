/*
 * Treats feedback as one toggleable vote per user and target, and keeps a summary of helpful and
 * unhelpful counts for each target; both are stored through JpaFeedbackService. requestFeedback
 * loads the current user's vote and then creates it, flips it, or removes it when the same choice
 * is sent again. Each of these changes goes through updateFeedbackSummary, so the summary counts
 * follow the votes. findFeedbackSummary returns the stored summary or an empty one, and isFeedback
 * reports whether the current user has voted on the target. The two build overloads turn entities
 * into the DTOs put in result holders.
 */
package io.lanrara.cms.feedback.service.extension;

import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.cms.feedback.data.FeedbackCreateForm;
import io.lanrara.cms.feedback.data.FeedbackDTO;
import io.lanrara.cms.feedback.data.FeedbackIdentifier;
import io.lanrara.cms.feedback.data.FeedbackRequest;
import io.lanrara.cms.feedback.data.FeedbackRequestResult;
import io.lanrara.cms.feedback.data.FeedbackSummaryDTO;
import io.lanrara.cms.feedback.domain.Feedback;
import io.lanrara.cms.feedback.domain.FeedbackSummary;
import io.lanrara.cms.feedback.service.JpaFeedbackService;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.transaction.TransactionHelper;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;

import java.util.Optional;

import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;

@RegisterExtensionHandler(
    priority = 100,
    manager = FeedbackExtensionManager.NAME)
public class JpaFeedbackExtensionHandler implements FeedbackExtensionHandler {

  /**
   * Used for both vote and summary reads and writes in every operation.
   */
  protected final JpaFeedbackService service;

  @Override
  @Transactional
  public ExtensionResultStatusType requestFeedback(
      FeedbackRequest request, ExtensionResultHolder<FeedbackRequestResult> resultHolder)
      throws BoardServiceException {

    User user = UserServiceHelper.getCurrentUserData();

    // A missing login fails with REQUIRED_USER_ID before any transaction is opened.
    if (user == null)
      throw new BoardServiceException(BoardServiceErrorType.REQUIRED_USER_ID); // 로그인이 필요합니다.

    // An explicit transaction inside the @Transactional method. It is finalized with false after
    // success and with true on any exception, and every exception, including a
    // BoardServiceException, is rethrown wrapped in a new BoardServiceException built from an
    // ErrorDTO.
    TransactionStatus status = TransactionHelper.createTransaction("requestFeedback", 0);

    try {

      // The lookup key keeps only the request's service identifier, and the user id narrows the
      // lookup to this user's vote.
      Optional<Feedback> feedbackOptional =
          service.findFeedbackByTarget(
              new FeedbackIdentifier().withServiceIdentifier(request.getServiceIdentifier()),
              user.getId());

      Feedback feedback;

      // Three cases: no vote yet creates one, a different choice switches it, and the same choice
      // again withdraws it. For example, a stored helpful=true vote followed by another
      // helpful=true request is deleted.
      if (!feedbackOptional.isPresent()) {

        feedback =
                new Feedback(
                    new FeedbackCreateForm()
                        .withServiceIdentifier(request.getServiceIdentifier())
                        .withHelpful(request.isHelpful()));

        // Runs before saveFeedback because updateFeedbackSummary counts a vote as new only while
        // getId() is null.
        updateFeedbackSummary(feedback, false);

        feedback = service.saveFeedback(feedback);

      } else {

        feedback = feedbackOptional.get();

        if (feedback.isHelpful() != request.isHelpful()) {

          feedback.setHelpful(request.isHelpful());

          service.saveFeedback(feedback);

          // The stored vote has an id, so the summary takes its updateFeedback branch with the new
          // flag.
          updateFeedbackSummary(feedback, false);

        }else{

          // The summary is adjusted before the delete, while the entity and its helpful flag are
          // still at hand.
          updateFeedbackSummary(feedback, true);

          service.deleteFeedback(feedback);

          // A null vote makes build return a result with true and no FeedbackDTO.
          feedback = null;

        }
      }

      resultHolder.setResult(build(feedback));

      TransactionHelper.finalizeTransaction(status, false);

    } catch (Exception e) {
      TransactionHelper.finalizeTransaction(status, true);
      throw new BoardServiceException(new ErrorDTO(e));
    }

    return ExtensionResultStatusType.HANDLED;
  }

  /**
   * Loads the target's summary. When none exists it creates one from the feedback and ignores
   * deleteFeedback and the id. Otherwise it applies a delete, an update (the feedback has an id)
   * or a create (no id yet), and then saves the summary in every case.
   */
  private void updateFeedbackSummary(Feedback feedback, boolean deleteFeedback) {

    Optional<FeedbackSummary> ofs =
        service.findFeedbackSummaryByTarget(
            new FeedbackIdentifier().withServiceIdentifier(feedback.getServiceIdentifier()));

    FeedbackSummary feedbackSummary;

    if (!ofs.isPresent()) {
      feedbackSummary = FeedbackSummary.create(feedback);
    } else {
      feedbackSummary = ofs.get();

      if(deleteFeedback){
        feedbackSummary.deleteFeedback(feedback.isHelpful());
      }else if (feedback.getId() != null) {
        feedbackSummary.updateFeedback(feedback.isHelpful());
      } else {

        feedbackSummary.createFeedback(feedback.isHelpful());
      }
    }

    service.saveFeedbackSummary(feedbackSummary);
  }

  @Override
  public ExtensionResultStatusType findFeedbackSummary(
      FeedbackIdentifier request, ExtensionResultHolder<FeedbackSummaryDTO> resultHolder)
      throws BoardServiceException {

    // A target with no stored summary still gets a DTO, built from a fresh summary that carries
    // only the identifier, so callers see a summary instead of no result.
    FeedbackSummary summary =
        service
            .findFeedbackSummaryByTarget(request)
            .orElse(new FeedbackSummary().withServiceIdentifier(request));

    resultHolder.setResult(build(summary));

    return ExtensionResultStatusType.HANDLED;
  }

  @Override
  public ExtensionResultStatusType isFeedback(
      FeedbackIdentifier request, ExtensionResultHolder<Boolean> resultHolder)
      throws BoardServiceException {

    User user = UserServiceHelper.getCurrentUserData();

    if (user == null)
      throw new BoardServiceException(BoardServiceErrorType.REQUIRED_USER_ID); // 로그인이 필요합니다.

    // Uses the request identifier as given, unlike requestFeedback, which rebuilds it from the
    // service identifier.
    Optional<Feedback> feedback = service.findFeedbackByTarget(request, user.getId());

    resultHolder.setResult(feedback.isPresent());

    return ExtensionResultStatusType.HANDLED;
  }

  /**
   * A null argument means the vote was withdrawn. Otherwise the entity's fields are copied into a
   * FeedbackDTO with false as the first result argument.
   */
  protected FeedbackRequestResult build(Feedback feedback) {
    if (feedback == null) {
      return new FeedbackRequestResult(true, null);
    }

    return new FeedbackRequestResult(
            false,
            new FeedbackDTO()
                    .withId(feedback.getId())
                    .withServiceEntityId(feedback.getServiceEntityId())
                    .withServiceId(feedback.getServiceId())
                    .withHelpful(feedback.isHelpful())
                    .withUserId(feedback.getUserId())
                    .withAudit(feedback.getAudit()));

  }

  /**
   * Returns null for a null summary and otherwise copies the identifiers, both counts and the
   * audit data.
   */
  protected FeedbackSummaryDTO build(FeedbackSummary summary) {

    if (summary == null) {
      return null;
    }

    return new FeedbackSummaryDTO()
        .withServiceId(summary.getServiceId())
        .withServiceEntityId(summary.getServiceEntityId())
        .withHelpfulCount(summary.getHelpfulCount())
        .withUnHelpfulCount(summary.getUnHelpfulCount())
        .withAudit(summary.getAudit());
  }

  public JpaFeedbackExtensionHandler(final JpaFeedbackService service) {
    this.service = service;
  }
}
