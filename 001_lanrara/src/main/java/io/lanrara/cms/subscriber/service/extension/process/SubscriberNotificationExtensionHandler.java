/*
 * After a profile is subscribed to, this handler loads both the subscriber and the publisher
 * profiles and sends a PROFILE_SUBSCRIBED notification to the publisher's user over two channels.
 * It registers with SubscriberProcessExtensionManager at priority 200. It reports HANDLED_CONTINUE
 * only when the message has been sent, and otherwise falls back to NOT_HANDLED.
 */
package io.lanrara.cms.subscriber.service.extension.process;

import io.lanrara.cms.profile.data.ProfileDTO;
import io.lanrara.cms.profile.service.ProfileManageService;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.domain.type.NotificationType;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.MapUtil;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.endpoint.event.EventServiceHelper;
import io.lanrara.notification.service.type.NotificationTemplateType;

import static io.lanrara.common.util.MapUtil.entry;

@RegisterExtensionHandler(priority = 200, manager = SubscriberProcessExtensionManager.NAME)
public class SubscriberNotificationExtensionHandler extends AbstractSubscriberProcessExtensionHandler {

    private final ProfileManageService profileManageService;

    public SubscriberNotificationExtensionHandler(
            ProfileManageService profileManageService
    ) {
        this.profileManageService = profileManageService;
    }

    @Override
    public ExtensionResultStatusType postSubscribeProfile(String profileId, String publisherId, ExtensionResultHolder<Boolean> resultHolder) {
        // The subscriber is looked up first; if that lookup reports an error, the publisher is
        // never fetched.
        ResponseData<ProfileDTO> response = profileManageService.findProfile(profileId);
        if(!response.isError()){
            ResponseData<ProfileDTO> publisherResponse = profileManageService.findProfile(publisherId);
            if(!publisherResponse.isError()){
                ProfileDTO publisher = publisherResponse.getData();
                ProfileDTO subscriber = response.getData();
                // The recipient is the user who owns the publisher profile, not the subscriber.
                User user = UserServiceHelper.getUserData(publisher.getUserId());
                // The template model exposes the publisher, the subscriber and the recipient user
                // under those three keys, and the third argument is passed as null.
                EventServiceHelper.sendMessage(
                        user,
                        NotificationTemplateType.PROFILE_SUBSCRIBED,
                        null,
                        MapUtil.asMap(
                                entry("publisher", publisher),
                                entry("subscriber", subscriber),
                                entry("user", user)
                        ),
                        NotificationType.KAKAO, NotificationType.PUSH
                );
                return ExtensionResultStatusType.HANDLED_CONTINUE;
            }
        }
        // Reached when either profile lookup fails; resultHolder is left untouched on every path
        // through this method.
        return ExtensionResultStatusType.NOT_HANDLED;
    }
}
