/*
 * Declares the notification templates as shared constants of the EnumType base, each built from an
 * order, a type code, a display name, a description and a message key; the event package
 * re-exports the first four of these same instances.
 */
package io.lanrara.notification.service.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * The message templates of the notification service that the CMS sends.
 */
public class NotificationTemplateType extends EnumType<NotificationTemplateType> {

    /**
     * The orders rise by ten, from 10 here to 50 for INQUIRY_REPLIED.
     */
    public static final NotificationTemplateType ARTICLE_CREATED = new NotificationTemplateType(10, "ARTICLE_CREATED",
            "Article created", "A followed profile published an article", "article.created");
    public static final NotificationTemplateType ARTICLE_APPROVED = new NotificationTemplateType(20, "ARTICLE_APPROVED",
            "Article approved", "The user's article was approved", "article.approved");
    public static final NotificationTemplateType ARTICLE_COMMENT_REPLIED = new NotificationTemplateType(30, "ARTICLE_COMMENT_REPLIED",
            "Article commented", "Someone commented on the user's article", "article.comment.replied");
    public static final NotificationTemplateType PROFILE_SUBSCRIBED = new NotificationTemplateType(40, "PROFILE_SUBSCRIBED",
            "Profile subscribed", "Someone subscribed to the user's profile", "profile.subscribed");
    public static final NotificationTemplateType INQUIRY_REPLIED = new NotificationTemplateType(50, "INQUIRY_REPLIED",
            "Inquiry replied", "The user's inquiry was answered", "inquiry.replied");

    /**
     * Public, so code outside this class can create further templates besides the five constants.
     */
    public NotificationTemplateType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
