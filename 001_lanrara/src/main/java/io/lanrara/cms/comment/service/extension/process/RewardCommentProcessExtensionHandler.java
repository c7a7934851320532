/*
 * Asks the reward client to process a reward after a comment is created on an article or on a
 * survey. For article comments it first fetches the article, so the reward form carries the
 * article's service id and entity id with the comment id as the rewarded entity. For survey
 * comments it builds the form directly from the comment. It ignores the reward call's result and
 * never fills the result holder. Registered at priority 300.
 */
package io.lanrara.cms.comment.service.extension.process;

import io.lanrara.cms.board.data.ArticleDTO;
import io.lanrara.cms.board.data.ArticleIdentifier;
import io.lanrara.cms.comment.data.CommentDTO;
import io.lanrara.cms.comment.data.CommentIdentifier;
import io.lanrara.cms.reward.service.type.CmsRewardProcessType;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.ArticleClientService;
import io.lanrara.endpoint.event.RewardClientService;
import io.lanrara.event.reward.data.RewardProcessForm;

import org.apache.commons.lang3.StringUtils;

@RegisterExtensionHandler(priority = 300, manager = CommentProcessExtensionManager.NAME)
public class RewardCommentProcessExtensionHandler extends AbstractCommentProcessExtensionHandler {

    protected final ArticleClientService articleClientService;

    protected final RewardClientService rewardClientService;

    public RewardCommentProcessExtensionHandler(ArticleClientService articleClientService, RewardClientService rewardClientService) {
        this.articleClientService = articleClientService;
        this.rewardClientService = rewardClientService;
    }

    @Override
    public ExtensionResultStatusType postCreateComment(CommentDTO request, ExtensionResultHolder<CommentDTO> resultHolder) {
        if (request != null) {
            String serviceAlias = request.getServiceAlias();
            if (StringUtils.equals(serviceAlias, DEFAULT_SERVICE_ALIAS)) {
                ArticleIdentifier identifier = ArticleIdentifier.fromCommentIdentifier(
                        new CommentIdentifier()
                                .withServiceId(request.getServiceId())
                                .withServiceEntityId(request.getServiceEntityId())
                                .withServiceAlias(request.getServiceAlias())
                                .withParentServiceEntityId(request.getParentServiceEntityId())
                );

                ResponseWrapper<ArticleDTO> response = articleClientService.findArticle(identifier);
                // When the article lookup returns an error, no reward is requested.
                if (!response.isError()) {
                    ArticleDTO article = response.getData();

                    // The form pairs the BOARD type with the BOARD_COMMENT subtype and fixes its
                    // alias to COMMENT, so the rewarded entity is the comment, under the article's
                    // service id and with the article's entity id as parent.
                    RewardProcessForm form = new RewardProcessForm()
                            .withRewardProcessType(CmsRewardProcessType.BOARD)
                            .withRewardProcessSubType(CmsRewardProcessType.BOARD_COMMENT)
                            .withUserId(request.getUserId())
                            .withServiceId(article.getServiceId())
                            .withServiceAlias("COMMENT")
                            .withServiceEntityId(request.getId() == null ? null : String.valueOf(request.getId()))
                            .withParentServiceEntityId(article.getServiceEntityId());

                    rewardClientService.processReward(form);
                }
            } else if (StringUtils.equals(request.getServiceAlias(), "SURVEY")) {
                RewardProcessForm form = new RewardProcessForm()
                        .withRewardProcessType(CmsRewardProcessType.SURVEY)
                        .withRewardProcessSubType(CmsRewardProcessType.SURVEY_COMMENT)
                        .withUserId(request.getUserId())
                        .withServiceId("SURVEY")
                        .withServiceEntityId(request.getId() == null ? null : String.valueOf(request.getId()))
                        .withParentServiceEntityId(request.getServiceEntityId());

                rewardClientService.processReward(form);
            }
        }
        // Every path returns NOT_HANDLED, including the ones that requested a reward.
        return ExtensionResultStatusType.NOT_HANDLED;
    }
}
