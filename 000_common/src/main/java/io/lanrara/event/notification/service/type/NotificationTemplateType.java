/*
 * Gives the event package four template constants that point at the very instances held by the
 * notification package's type, so code comparing either name by identity or by equality sees one
 * template; INQUIRY_REPLIED has no counterpart here.
 */
package io.lanrara.event.notification.service.type;

/**
 * The earlier place of the notification templates: the same instances as
 * {@link io.lanrara.notification.service.type.NotificationTemplateType}, so that EventServiceHelper
 * takes both.
 */
public final class NotificationTemplateType {

    public static final io.lanrara.notification.service.type.NotificationTemplateType ARTICLE_CREATED =
            io.lanrara.notification.service.type.NotificationTemplateType.ARTICLE_CREATED;
    public static final io.lanrara.notification.service.type.NotificationTemplateType ARTICLE_APPROVED =
            io.lanrara.notification.service.type.NotificationTemplateType.ARTICLE_APPROVED;
    public static final io.lanrara.notification.service.type.NotificationTemplateType ARTICLE_COMMENT_REPLIED =
            io.lanrara.notification.service.type.NotificationTemplateType.ARTICLE_COMMENT_REPLIED;
    public static final io.lanrara.notification.service.type.NotificationTemplateType PROFILE_SUBSCRIBED =
            io.lanrara.notification.service.type.NotificationTemplateType.PROFILE_SUBSCRIBED;

    /**
     * The private constructor leaves the class as a holder of constants only.
     */
    private NotificationTemplateType() {
    }
}
