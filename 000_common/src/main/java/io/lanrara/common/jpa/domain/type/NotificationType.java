/*
 * Extensible set of notification channels built on EnumType, with three built-in constants. Each
 * constant takes an order, a type code, a friendly name, a description and a message key.
 */
package io.lanrara.common.jpa.domain.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * A channel a notification is sent through.
 */
public class NotificationType extends EnumType<NotificationType> {

    public static final NotificationType EMAIL = new NotificationType(10, "EMAIL", "Email", "Email", "email");
    public static final NotificationType PUSH = new NotificationType(20, "PUSH", "Push", "Push notification", "push");
    public static final NotificationType KAKAO = new NotificationType(30, "KAKAO", "Kakao", "KakaoTalk message", "kakao");

    public NotificationType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }

    /**
     * Private, so the only way to create a channel from outside is the five-argument public
     * constructor.
     */
    private NotificationType() {
    }
}
