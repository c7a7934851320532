/*
 * Runs after a comment is created and, for comments whose service alias is "ARTICLE", notifies the
 * article's author about the reply over KAKAO and PUSH. The handler is registered with the comment
 * process manager at priority 200. It returns HANDLED and puts the request into the result holder
 * only when the article lookup succeeds and the message is sent. Every other path returns
 * NOT_HANDLED and leaves the holder untouched.
 */
package io.lanrara.cms.comment.service.extension;

import io.lanrara.cms.board.data.ArticleDTO;
import io.lanrara.cms.comment.data.CommentDTO;
import io.lanrara.cms.comment.service.extension.process.AbstractCommentProcessExtensionHandler;
import io.lanrara.cms.comment.service.extension.process.CommentProcessExtensionManager;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.domain.type.NotificationType;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.MapUtil;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.ArticleClientService;
import io.lanrara.endpoint.event.EventServiceHelper;
import io.lanrara.event.notification.service.type.NotificationTemplateType;

import org.apache.commons.lang3.StringUtils;

/**
 * 댓글 생성 알림 확장
 *
 * - 게시글 정보를 동기로 조회하여 게시글 작성자에게 알림을 보냅니다
 */
@RegisterExtensionHandler(priority = 200, manager = CommentProcessExtensionManager.NAME)
public class CommentNotificationExtensionHandler extends AbstractCommentProcessExtensionHandler {

    @Override
    public ExtensionResultStatusType postCreateComment(CommentDTO request, ExtensionResultHolder<CommentDTO> resultHolder) {
        if(request != null){
            final String serviceAlias = request.getServiceAlias();
            // The check is null-safe, so a null alias counts as a mismatch and falls through to
            // NOT_HANDLED.
            if(StringUtils.equals(serviceAlias, "ARTICLE")){
                ResponseWrapper<ArticleDTO> response = articleClientService.findArticle(request.getIdentifier().createArticleIdentifier());
                // If the article lookup returns an error response, no notification is sent and the
                // handler reports NOT_HANDLED.
                if(response.isError() == false){
                    ArticleDTO article = response.getData();
                    final User user = UserServiceHelper.getUserData(article.getUserId());
                    // The template model has one entry, "comment", which holds the incoming
                    // request DTO. The third argument is passed as null.
                    EventServiceHelper.sendMessage(user, NotificationTemplateType.ARTICLE_COMMENT_REPLIED, null, MapUtil.asMap(
                            MapUtil.entry("comment", request)
                    ), NotificationType.KAKAO, NotificationType.PUSH);
                    // The stored result is the same request object that came in, unchanged.
                    resultHolder.setResult(request);
                    return ExtensionResultStatusType.HANDLED;
                }
            }
        }

        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * This client is supplied through the constructor and used for the lookup on each call.
     */
    protected final ArticleClientService articleClientService;
    public CommentNotificationExtensionHandler(final ArticleClientService articleClientService) {
        this.articleClientService = articleClientService;
    }
}
