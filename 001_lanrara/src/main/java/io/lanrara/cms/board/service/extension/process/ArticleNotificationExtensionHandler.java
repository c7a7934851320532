/*
 * Sends notifications when articles are created or approved. postCreateArticle acts on articles
 * created already APPROVED, and postUpdateArticleStatus acts when a status change sets APPROVED,
 * first messaging the article's author and then reusing the shared subscriber routine. That
 * routine pages through the publisher profile's subscribers, resolves each subscriber's profile
 * and user, builds one target list per notification type and sends one template message per type
 * per page. Both overrides return HANDLED_CONTINUE for the APPROVED case and NOT_HANDLED
 * otherwise.
 */
package io.lanrara.cms.board.service.extension.process;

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
import io.lanrara.cms.subscriber.service.SubscriberServiceHelper;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.domain.type.NotificationType;
import io.lanrara.common.tenant.TenantHelper;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.MapUtil;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.endpoint.event.EventServiceHelper;
import io.lanrara.notification.data.TargetDTO;
import io.lanrara.notification.service.type.NotificationTemplateType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

@RegisterExtensionHandler(manager = ArticleProcessExtensionManager.NAME, priority = 200)
public class ArticleNotificationExtensionHandler extends AbstractArticleProcessExtensionHandler {
    /**
     * Subscribers fetched per page; a page shorter than this is treated as the last one.
     */
    private static final int NOTIFY_PAGE_SIZE = 100;
    protected final BoardManageService boardManageService;
    protected final ArticleManageService articleManageService;
    protected final SubscriberManageService subscriberManageService;
    protected final ProfileManageService profileManageService;

    public ArticleNotificationExtensionHandler(BoardManageService boardManageService, ArticleManageService articleManageService, SubscriberManageService subscriberManageService, ProfileManageService profileManageService) {
        this.boardManageService = boardManageService;
        this.articleManageService = articleManageService;
        this.subscriberManageService = subscriberManageService;
        this.profileManageService = profileManageService;
    }

    @Override
    public ExtensionResultStatusType postCreateArticle(ArticleDTO article) {
        // Articles created in any other status send nothing here and the hook reports NOT_HANDLED.
        if(article != null && EnumTypeUtil.equals(article.getStatusType(), ArticleStatusType.APPROVED)){
            this.sendArticleCreatedOrApprovedNotification(article, NotificationTemplateType.ARTICLE_CREATED, NotificationType.KAKAO, NotificationType.PUSH);
            return ExtensionResultStatusType.HANDLED_CONTINUE;
        }
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType postUpdateArticleStatus(ArticleStatusRequest request) throws Exception {
        if(request.getStatusType().equals(ArticleStatusType.APPROVED)){
            String serviceEntityId = request.getServiceEntityId();

            // Without a service entity id nothing is sent, yet the hook still reports
            // HANDLED_CONTINUE for the approval.
            if(StringUtils.isNotEmpty(serviceEntityId)){
                // The article is loaded through ArticleManageService, so the author id and
                // publisher profile come from the found article rather than from the status
                // request.
                ResponseData<ArticleDTO> articleResponse = articleManageService.findArticle(request.getArticleIdentifier());
                ArticleDTO article = articleResponse.getData();
                User user = UserServiceHelper.getUserData(article.getUserId());

                Map<String, Object> modelMap = MapUtil.asMap(MapUtil.entry("user", user), MapUtil.entry("article", article));
                // The author gets the ARTICLE_APPROVED template over KAKAO and PUSH with the user
                // and article as model values; subscribers then get ARTICLE_CREATED, the same
                // template sent when an article is created already approved.
                EventServiceHelper.sendMessage(user, NotificationTemplateType.ARTICLE_APPROVED, null, modelMap, NotificationType.KAKAO, NotificationType.PUSH);

                this.sendArticleCreatedOrApprovedNotification(article, NotificationTemplateType.ARTICLE_CREATED, NotificationType.KAKAO, NotificationType.PUSH);
            }

            return ExtensionResultStatusType.HANDLED_CONTINUE;
        }
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * 게시자를 구독한 사용자들에게 알림 타입별로 페이지 단위 전송
     */
    protected void sendArticleCreatedOrApprovedNotification(ArticleDTO article, NotificationTemplateType notificationTemplateType, NotificationType... notificationTypes){
        // With no notification types there is nothing to send, so no subscriber query is made.
        if(notificationTypes == null || ArrayUtils.isEmpty(notificationTypes)){
            return;
        }

        ProfileDTO publisher = article.getProfile();
        // Articles without a publisher profile, or with an anonymous one, notify nobody.
        if(publisher == null || publisher.isAnonymous()){
            return;
        }

        // The count is checked first so a publisher with no subscribers costs no search.
        int count = SubscriberServiceHelper.getProfileSubscriberCount(publisher.getId());
        if(count <= 0){
            return;
        }

        SubscriberSearchForm searchForm = new SubscriberSearchForm().withPageSize(NOTIFY_PAGE_SIZE);
        // The tenant alias and model map are built once and shared by every page's messages.
        String tenantAlias = TenantHelper.getTenantAliasFromWebRequestContext();
        Map<String, Object> modelMap = MapUtil.asMap(MapUtil.entry("publisher", publisher), MapUtil.entry("article", article));

        while (true){
            ResponseListData<ProfileSummaryDTO, SubscriberSearchForm> response = subscriberManageService.searchSubscribers(publisher.getId(), searchForm);
            // An error or an empty page ends the loop; for example with exactly 200 subscribers
            // two full pages are sent and the third request comes back empty.
            if(response.isError() || response.getData().isEmpty()){
                break;
            }

            List<ProfileSummaryDTO> list = response.getData();

            // The map is rebuilt for each page, so each send carries only that page's targets.
            Map<NotificationType, List<TargetDTO>> targetMap = new HashMap<>();
            for(NotificationType notificationType: notificationTypes){
                targetMap.put(notificationType, new ArrayList<>());
            }
            for(ProfileSummaryDTO summary: list){
                ResponseData<ProfileDTO> subscriberResponse = profileManageService.findProfile(summary.getProfileId());
                // A subscriber whose profile lookup fails is skipped for every notification type;
                // the page is still sent, with fewer targets.
                if(subscriberResponse.isError()){
                    continue;
                }

                ProfileDTO subscriber = subscriberResponse.getData();
                User user = UserServiceHelper.getUserData(subscriber.getUserId());

                // Each resolved user adds one target to the list of every requested notification
                // type.
                for(NotificationType notificationType: notificationTypes){
                    List<TargetDTO> dtos = targetMap.get(notificationType);
                    dtos.add(EventServiceHelper.getTargetDTO(user, notificationType));
                    targetMap.put(notificationType, dtos);
                }
            }

            // One template message per notification type per page, addressed to all targets
            // collected for that type.
            for(Map.Entry<NotificationType, List<TargetDTO>> entry: targetMap.entrySet()){
                NotificationType notificationType = entry.getKey();
                List<TargetDTO> targets = entry.getValue();

                EventServiceHelper.sendTemplateMessage(tenantAlias, notificationType, notificationTemplateType, modelMap, targets.toArray(new TargetDTO[0]));
            }

            // For example 250 subscribers give pages of 100, 100 and 50; the 50-entry page is
            // shorter than NOTIFY_PAGE_SIZE and stops the loop without another request.
            if(list.size() < NOTIFY_PAGE_SIZE){
                break;
            }

            // Only the page number changes between requests; the page size set before the loop
            // stays.
            searchForm.setPage(searchForm.getPage() + 1);
        }
    }
}
