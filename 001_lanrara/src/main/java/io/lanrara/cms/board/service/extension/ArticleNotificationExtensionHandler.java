/*
 * Sends notifications after article events: when a non-anonymous author creates an article, each
 * of the author's subscribers gets a message, and when an article's status becomes APPROVED with a
 * service entity id set, its author gets one. The class overrides only those two post hooks and
 * inherits NOT_HANDLED for every other hook. Both paths gather data through the injected services
 * and UserServiceHelper, then call EventServiceHelper.sendMessage with a NotificationTemplateType,
 * a data map and the KAKAO and PUSH notification types.
 */
package io.lanrara.cms.board.service.extension;

import io.lanrara.cms.board.data.ArticleDTO;
import io.lanrara.cms.board.data.ArticleStatusRequest;
import io.lanrara.cms.board.service.ArticleManageService;
import io.lanrara.cms.board.service.BoardManageService;
import io.lanrara.cms.board.service.type.ArticleStatusType;
import io.lanrara.cms.profile.data.ProfileDTO;
import io.lanrara.cms.profile.data.ProfileSummaryDTO;
import io.lanrara.cms.profile.service.ProfileManageService;
import io.lanrara.cms.subscriber.data.SubscriberSearchForm;
import io.lanrara.cms.subscriber.service.SubscriberManageService;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.domain.type.NotificationType;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.MapUtil;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.endpoint.event.EventServiceHelper;
import io.lanrara.event.notification.service.type.NotificationTemplateType;

import org.apache.commons.lang3.StringUtils;

/**
 * The manager string equals ArticleProcessExtensionManager.NAME, the bean name of the manager
 * typed to these process hooks.
 */
@RegisterExtensionHandler(
        manager = "rcmArticleProcessExtensionManager",
        priority = 200
)
public class ArticleNotificationExtensionHandler extends AbstractArticleProcessExtensionHandler {

    protected final BoardManageService boardManageService;
    protected final ArticleManageService articleManageService;
    protected final SubscriberManageService subscriberManageService;
    protected final ProfileManageService profileManageService;

    /**
     * Returns HANDLED whenever the profile is present and not anonymous, even if the subscriber
     * search fails or finds nobody. A null request, a null profile or an anonymous profile gives
     * NOT_HANDLED and sends nothing.
     */
    @Override
    public ExtensionResultStatusType postCreateArticle(ArticleDTO request) {
        if (request != null) {
            ProfileDTO profile = request.getProfile();
            if (profile != null && !profile.isAnonymous()) {
                // An empty SubscriberSearchForm is passed with the author's profile id, so this
                // code sets no search criteria of its own.
                ResponseListData<ProfileSummaryDTO, SubscriberSearchForm> response = this.subscriberManageService.searchSubscribers(profile.getId(), new SubscriberSearchForm());
                // An error response or an empty subscriber list skips all sending, but the method
                // still returns HANDLED below.
                if (!response.isError() && !response.getData().isEmpty()) {
                    for (ProfileSummaryDTO summary : response.getData()) {
                        // Each subscriber's full profile is fetched one by one to get the user id
                        // to send to.
                        ResponseData<ProfileDTO> subscriberResponse = this.profileManageService.findProfile(summary.getProfileId());
                        // A subscriber whose profile lookup fails is skipped and the loop goes on;
                        // with three subscribers and one failed lookup, two sends are made.
                        if (!subscriberResponse.isError()) {
                            ProfileDTO subscriber = subscriberResponse.getData();
                            // The recipient is the User behind the subscriber's profile, not the
                            // author.
                            User user = UserServiceHelper.getUserData(subscriber.getUserId());

                            // The template data exposes the new article as "article" and the
                            // receiving profile as "subscriber"; the third argument is passed as
                            // null.
                            EventServiceHelper.sendMessage(user, NotificationTemplateType.ARTICLE_CREATED, null, MapUtil.asMap(
                                    MapUtil.entry("article", request),
                                    MapUtil.entry("subscriber", subscriber)
                            ), NotificationType.KAKAO, NotificationType.PUSH);

                        }
                    }
                }
                return ExtensionResultStatusType.HANDLED;
            }
        }
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * Calls equals on getStatusType(), so a request with a null status type throws
     * NullPointerException; any status other than APPROVED returns NOT_HANDLED.
     */
    @Override
    public ExtensionResultStatusType postUpdateArticleStatus(ArticleStatusRequest request) throws Exception {
        if (request.getStatusType().equals(ArticleStatusType.APPROVED)) {
            String serviceEntityId = request.getServiceEntityId();
            // An approved status without a service entity id sends nothing, yet the hook still
            // reports HANDLED.
            if (StringUtils.isNotEmpty(serviceEntityId)) {
                // The article is read again by its identifier because the request alone does not
                // supply the author's user id or the article data used in the template.
                ResponseData<ArticleDTO> articleResponse = this.articleManageService.findArticle(request.getArticleIdentifier());
                ArticleDTO article = articleResponse.getData();
                // The approval notice goes to the article's author, with the article as the only
                // template entry.
                User user = UserServiceHelper.getUserData(article.getUserId());

                EventServiceHelper.sendMessage(user, NotificationTemplateType.ARTICLE_APPROVED, null, MapUtil.asMap(
                        MapUtil.entry("article", article)
                ), NotificationType.KAKAO, NotificationType.PUSH);
                return ExtensionResultStatusType.HANDLED;
            } else {
                return ExtensionResultStatusType.HANDLED;
            }
        } else {
            return ExtensionResultStatusType.NOT_HANDLED;
        }
    }

    /**
     * All four services arrive through the constructor and are kept in final fields.
     */
    public ArticleNotificationExtensionHandler(final BoardManageService boardManageService,
                                               final ArticleManageService articleManageService,
                                               final SubscriberManageService subscriberManageService,
                                               final ProfileManageService profileManageService) {
        this.boardManageService = boardManageService;
        this.articleManageService = articleManageService;
        this.subscriberManageService = subscriberManageService;
        this.profileManageService = profileManageService;
    }
}
