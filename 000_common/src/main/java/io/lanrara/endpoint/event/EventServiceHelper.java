package io.lanrara.endpoint.event;

import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.common.jpa.domain.type.NotificationType;
import io.lanrara.common.user.domain.User;
import io.lanrara.endpoint.event.data.EventRequest;
import io.lanrara.notification.data.TargetDTO;
import io.lanrara.notification.service.type.NotificationTemplateType;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends template notifications as events for the notification service, which renders the template
 * with the model and delivers it on each channel.
 */
public final class EventServiceHelper {

    static final String NOTIFICATION_SERVICE = "micro-notification";
    static final String TEMPLATE_MESSAGE = "TEMPLATE-MESSAGE";

    private static final Logger log = LoggerFactory.getLogger(EventServiceHelper.class);

    private EventServiceHelper() {
    }

    /**
     * Sends the template to one user on each channel; a null tenant alias means the user's own.
     */
    public static void sendMessage(User user, NotificationTemplateType templateType, String tenantAlias,
                                   Map<String, Object> model, NotificationType... notificationTypes) {
        if (user == null || ArrayUtils.isEmpty(notificationTypes)) {
            return;
        }
        String tenant = tenantAlias != null ? tenantAlias : user.getTenantAlias();
        for (NotificationType notificationType : notificationTypes) {
            sendTemplateMessage(tenant, notificationType, templateType, model, getTargetDTO(user, notificationType));
        }
    }

    /**
     * The user as a recipient on the channel; null for no user.
     */
    public static TargetDTO getTargetDTO(User user, NotificationType notificationType) {
        if (user == null) {
            return null;
        }
        String address;
        if (NotificationType.EMAIL.equals(notificationType)) {
            address = user.getEmailAddress();
        } else if (NotificationType.PUSH.equals(notificationType)) {
            address = null;
        } else {
            address = user.getPhoneNumber();
        }
        return new TargetDTO(user.getId(), user.getName(), address);
    }

    /**
     * Sends the template to the targets on one channel; null targets are skipped. A notification
     * that cannot be sent is logged and dropped: it must not fail the change it reports, which is
     * already made.
     */
    public static void sendTemplateMessage(String tenantAlias, NotificationType notificationType,
                                           NotificationTemplateType templateType, Map<String, Object> model,
                                           TargetDTO... targets) {
        List<TargetDTO> recipients = targets == null ? List.of() : Arrays.stream(targets).filter(Objects::nonNull).toList();
        if (recipients.isEmpty()) {
            return;
        }
        EventRequest request = new EventRequest()
                .withServiceName(NOTIFICATION_SERVICE)
                .withEvent(TEMPLATE_MESSAGE)
                .addProperty("tenantAlias", tenantAlias)
                .addProperty("notificationType", notificationType)
                .addProperty("notificationTemplateType", templateType)
                .addProperty("model", model)
                .addProperty("targets", recipients);
        try {
            ApplicationContextHolder.getBean(EventClientService.class).asyncEventRequest(request);
        } catch (RuntimeException e) {
            log.warn("Notification {} on {} not sent: {}", templateType, notificationType, e.toString());
        }
    }
}
