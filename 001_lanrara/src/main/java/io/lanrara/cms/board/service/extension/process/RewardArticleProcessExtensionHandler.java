/*
 * Asks the reward service to grant a board reward when an article reaches the APPROVED status,
 * either on creation or through a later status change. Both hooks gather the author, service id,
 * parent entity id and article id and pass them to rewardBoard, which builds one RewardProcessForm
 * and calls RewardClientService. Hooks return HANDLED_CONTINUE when a reward request was attempted
 * and NOT_HANDLED otherwise.
 */
package io.lanrara.cms.board.service.extension.process;

import io.lanrara.cms.board.data.ArticleDTO;
import io.lanrara.cms.board.data.ArticleStatusRequest;
import io.lanrara.cms.board.service.ArticleManageService;
import io.lanrara.cms.board.service.type.ArticleStatusType;
import io.lanrara.cms.reward.service.type.CmsRewardProcessType;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.endpoint.event.RewardClientService;
import io.lanrara.event.reward.data.RewardProcessForm;

@RegisterExtensionHandler(manager = "rcmArticleProcessExtensionManager", priority = 300)
public class RewardArticleProcessExtensionHandler extends AbstractArticleProcessExtensionHandler {

    protected final RewardClientService rewardClientService;
    protected final ArticleManageService articleManageService;

    public RewardArticleProcessExtensionHandler(RewardClientService rewardClientService, ArticleManageService articleManageService) {
        this.rewardClientService = rewardClientService;
        this.articleManageService = articleManageService;
    }

    @Override
    public ExtensionResultStatusType postCreateArticle(ArticleDTO article) {

        // Only an article created already approved earns a reward here; articles created in any
        // other status wait for postUpdateArticleStatus.
        if (article != null && EnumTypeUtil.equals(article.getStatusType(), ArticleStatusType.APPROVED)) {
            rewardBoard(article.getUserId(), article.getServiceId(), article.getServiceEntityId(), article.getId());
            return ExtensionResultStatusType.HANDLED_CONTINUE;
        }
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType postUpdateArticleStatus(ArticleStatusRequest request) throws Exception {

        if (request.getStatusType().equals(ArticleStatusType.APPROVED)) {
            String serviceId = request.getServiceId();
            String serviceEntityId = request.getServiceEntityId();
            // The status request does not carry the author, so the article is loaded to read its
            // user id and numeric id, while the service ids still come from the request.
            ResponseData<ArticleDTO> articleResponse = articleManageService.findArticle(request.getArticleIdentifier());
            ArticleDTO article = articleResponse.getData();

            rewardBoard(article.getUserId(), serviceId, serviceEntityId, article.getId());
            return ExtensionResultStatusType.HANDLED_CONTINUE;
        }
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * A null user id makes this a no-op, yet callers still report HANDLED_CONTINUE.
     */
    private void rewardBoard(String userId, String serviceId, String serviceEntityId, Long articleId) {
        if (userId != null) {
            RewardProcessForm form = new RewardProcessForm()
                    .withRewardProcessType(CmsRewardProcessType.BOARD)
                    .withRewardProcessSubType(CmsRewardProcessType.BOARD_APPROVE)
                    .withUserId(userId)
                    .withServiceId(serviceId)
                    .withServiceEntityId(String.valueOf(articleId))
                    .withParentServiceEntityId(serviceEntityId);

            this.rewardClientService.processReward(form);
        }
    }
}
