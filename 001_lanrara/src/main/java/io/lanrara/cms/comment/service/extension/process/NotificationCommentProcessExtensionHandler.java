/*
 * After a comment is created on an article, looks the article up through the article client and
 * notifies the article's author of the reply through the KAKAO and PUSH notification types. No
 * message goes out when the commenter is the author or the lookup fails. The created comment is
 * placed into the result holder only when a message was sent. Registered at priority 200.
 */
package io.lanrara.cms.comment.service.extension.process;

import io.lanrara.cms.board.data.ArticleDTO;
import io.lanrara.cms.board.data.ArticleIdentifier;
import io.lanrara.cms.comment.data.CommentDTO;
import io.lanrara.cms.comment.data.CommentIdentifier;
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
import io.lanrara.notification.service.type.NotificationTemplateType;

import org.apache.commons.lang3.StringUtils;

@RegisterExtensionHandler(priority = 200, manager = CommentProcessExtensionManager.NAME)
public class NotificationCommentProcessExtensionHandler extends AbstractCommentProcessExtensionHandler {

    protected final ArticleClientService articleClientService;

    public NotificationCommentProcessExtensionHandler(ArticleClientService articleClientService) {
        this.articleClientService = articleClientService;
    }

    @Override
    public ExtensionResultStatusType postCreateComment(CommentDTO request, ExtensionResultHolder<CommentDTO> resultHolder) {
        // A null DTO skips every step and returns NOT_HANDLED; the alias check uses null-tolerant
        // StringUtils.equals.
        if (request != null) {
            String serviceAlias = request.getServiceAlias();
            if (StringUtils.equals(serviceAlias, DEFAULT_SERVICE_ALIAS)) {
                // The article identifier is derived from a CommentIdentifier assembled from the
                // DTO's own service id, entity id, alias and parent entity id.
                ArticleIdentifier identifier = ArticleIdentifier.fromCommentIdentifier(
                        new CommentIdentifier()
                                .withServiceId(request.getServiceId())
                                .withServiceEntityId(request.getServiceEntityId())
                                .withServiceAlias(request.getServiceAlias())
                                .withParentServiceEntityId(request.getParentServiceEntityId())
                );

                ResponseWrapper<ArticleDTO> response = articleClientService.findArticle(identifier);
                // On an error response nothing is sent and the hook falls through to NOT_HANDLED.
                if (!response.isError()) {
                    ArticleDTO article = response.getData();
                    // The author is loaded before the self-comment check, so this lookup runs even
                    // when no message is sent.
                    User user = UserServiceHelper.getUserData(article.getUserId());
                    // StringUtils.equals treats two null ids as equal, so a comment without a user
                    // id on an article without a user id also sends nothing.
                    if (!StringUtils.equals(article.getUserId(), request.getUserId())) {
                        EventServiceHelper.sendMessage(user, NotificationTemplateType.ARTICLE_COMMENT_REPLIED, null,
                                MapUtil.asMap(MapUtil.entry("comment", request), MapUtil.entry("user", user)), NotificationType.KAKAO, NotificationType.PUSH);
                        // The result holder is filled only on this path, i.e. only when a
                        // notification was sent.
                        resultHolder.setResult(request);
                        return ExtensionResultStatusType.HANDLED_CONTINUE;
                    }
                }
            }
        }
        return ExtensionResultStatusType.NOT_HANDLED;
    }
}
