/*
 * After a profile gains a subscriber, looks up both the publisher and subscriber profiles,
 * resolves the publisher's user, and sends that user a profile-subscribed message over the KAKAO
 * and PUSH channels carrying both profiles. If either profile lookup reports an error, nothing is
 * sent and NOT_HANDLED is returned.
 */
package io.lanrara.cms.subscriber.service.extension;

import io.lanrara.cms.profile.data.ProfileDTO;
import io.lanrara.cms.profile.service.ProfileManageService;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.domain.type.NotificationType;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.endpoint.event.EventServiceHelper;
import io.lanrara.event.notification.service.type.NotificationTemplateType;

import static io.lanrara.common.util.MapUtil.asMap;
import static io.lanrara.common.util.MapUtil.entry;

@RegisterExtensionHandler(priority = 200, manager = "rcmSubscriberServiceExtensionManager")
public class SubscriberNotificationExtensionHandler extends AbstractSubscriberServiceExtensionHandler {
    private final ProfileManageService profileManageService;

    public SubscriberNotificationExtensionHandler(final ProfileManageService profileManageService) {
        this.profileManageService = profileManageService;
    }

    /**
     * The resultHolder is never read or written; the outcome is reported only through the returned
     * status.
     */
    @Override
    public ExtensionResultStatusType postSubscribeProfile(String profileId, String subscriberId, ExtensionResultHolder<Boolean> resultHolder) {
        ResponseData<ProfileDTO> profileResponse = profileManageService.findProfile(profileId);
        if (!profileResponse.isError()) {
            ProfileDTO publisher = profileResponse.getData();
            // The recipient is the publisher's account, not the subscriber's, and it is resolved
            // before the subscriber lookup runs.
            User user = UserServiceHelper.getUserData(publisher.getUserId());
            ResponseData<ProfileDTO> subscriberResponse = profileManageService.findProfile(subscriberId);
            if (subscriberResponse.isError()) {
                return ExtensionResultStatusType.NOT_HANDLED;
            }

            // The data map keys "publisher" and "subscriber" carry the two profile objects.
            EventServiceHelper.sendMessage(user, NotificationTemplateType.PROFILE_SUBSCRIBED,
                    null, asMap(entry("publisher", publisher), entry("subscriber", subscriberResponse.getData())), NotificationType.KAKAO, NotificationType.PUSH);

            // Reached only when both lookups succeed and sendMessage returns without throwing.
            return ExtensionResultStatusType.HANDLED_CONTINUE;
        }
        return ExtensionResultStatusType.NOT_HANDLED;
    }
}
