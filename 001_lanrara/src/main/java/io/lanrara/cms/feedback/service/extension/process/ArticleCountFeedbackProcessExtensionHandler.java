/*
 * After a feedback request, copies the stored feedback summary's helpful and unhelpful totals onto
 * an article. It acts only when the request's service alias is ARTICLE. In that case it looks up
 * the summary for the request's service, entity and alias. It then writes each of the two totals
 * to the article through its own modifyCount call, helpful first. The handler returns NOT_HANDLED
 * whether or not it touched the article.
 */
package io.lanrara.cms.feedback.service.extension.process;

import io.lanrara.cms.board.data.ArticleCountRequest;
import io.lanrara.cms.board.data.ArticleIdentifier;
import io.lanrara.cms.board.service.ArticleManageService;
import io.lanrara.cms.board.service.type.ArticleCountType;
import io.lanrara.cms.feedback.data.FeedbackIdentifier;
import io.lanrara.cms.feedback.data.FeedbackRequest;
import io.lanrara.cms.feedback.data.FeedbackRequestResult;
import io.lanrara.cms.feedback.domain.FeedbackSummary;
import io.lanrara.cms.feedback.service.JpaFeedbackServiceHelper;
import io.lanrara.cms.feedback.service.exception.FeedbackException;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;

@RegisterExtensionHandler(priority = 100, manager = FeedbackProcessExtensionManager.NAME)
public class ArticleCountFeedbackProcessExtensionHandler extends
    AbstractFeedbackProcessExtensionHandler {

  protected final ArticleManageService articleManageService;


  public ArticleCountFeedbackProcessExtensionHandler(
      ArticleManageService articleManageService) {
    this.articleManageService = articleManageService;
  }

  @Override
  public ExtensionResultStatusType postRequestFeedback(FeedbackRequest request,
      FeedbackRequestResult response) throws FeedbackException {

    // A null service alias throws NullPointerException here. Any other alias skips straight to the
    // return.
    if (request.getServiceAlias().equals("ARTICLE")) {
      FeedbackSummary summary = JpaFeedbackServiceHelper.findFeedbackSummary(
          new FeedbackIdentifier()
              .withServiceId(request.getServiceId())
              .withServiceEntityId(request.getServiceEntityId())
              .withServiceAlias(request.getServiceAlias())
      );

      // The summary totals are passed as the current count, so the article gets the stored totals
      // rather than a one-step change. For example, a summary of 7 helpful and 2 unhelpful sets 7
      // and 2.
      int helpfulCount = summary.getHelpfulCount();
      int unhelpfulCount = summary.getUnHelpfulCount();

      // The entity id becomes the article's Long id through Long.valueOf. Both requests target the
      // same article and differ only in count type and value.
      ArticleCountRequest helpfulRequest =
          new ArticleCountRequest()
              .withIdentifier(new ArticleIdentifier()
                  .withServiceId(request.getServiceId())
                  .withId(Long.valueOf(request.getServiceEntityId()))
              )
              .withArticleCountType(ArticleCountType.FEEDBACK_HELPFUL)
              .withCurrentCount(helpfulCount);

      articleManageService.modifyCount(helpfulRequest);

      ArticleCountRequest unhelpfulRequest =
          new ArticleCountRequest()
              .withIdentifier(new ArticleIdentifier()
                  .withServiceId(request.getServiceId())
                  .withId(Long.valueOf(request.getServiceEntityId()))
              )
              .withArticleCountType(ArticleCountType.FEEDBACK_UNHELPFUL)
              .withCurrentCount(unhelpfulCount);

      articleManageService.modifyCount(unhelpfulRequest);
    }

    return ExtensionResultStatusType.NOT_HANDLED;
  }
}
