/*
 * Sends an inquiry-replied notice to the inquiry's author when an inquiry message is posted. It
 * runs as an inquiry extension handler at priority 100. The author is the stored user when the
 * inquiry has a user id, otherwise a User built from the inquiry's contact details. The inquiry
 * and author go to the template as attributes and out over the KAKAO, EMAIL and PUSH channels.
 */
package io.lanrara.cms.inquiry.service.extension;

import io.lanrara.cms.inquiry.data.InquiryDTO;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.domain.type.NotificationType;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.endpoint.event.EventServiceHelper;
import io.lanrara.notification.service.type.NotificationTemplateType;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

@RegisterExtensionHandler(manager = InquiryServiceExtensionManager.NAME, priority = 100)
public class InquiryNotificationExtensionHandler implements InquiryServiceExtensionHandler {

    @Override
    public ExtensionResultStatusType postInquiryMessage(InquiryDTO inquiry, ExtensionResultHolder<Boolean> resultHolder) {
        User user = UserServiceHelper.getCurrentUserData();
        // A notice goes out only when the current user is signed in, is not a front user, and the
        // inquiry is marked replied.
        if (user != null && !user.isFrontUser() && inquiry.isReplied()) {
            User author;
            // An inquiry without a user id has no stored account, so a transient User with the
            // inquiry's name, phone and email becomes the recipient.
            if (StringUtils.isNotEmpty(inquiry.getUserId())) {
                author = UserServiceHelper.getUserData(inquiry.getUserId());
            } else {
                author = new User().withName(inquiry.getName()).withPhoneNumber(inquiry.getPhoneNumber()).withEmailAddress(inquiry.getEmailAddress());
            }
            Map<String, Object> attributes = new HashMap<>();
            attributes.put("inquiry", inquiry);
            attributes.put("user", author);
            EventServiceHelper.sendMessage(author, NotificationTemplateType.INQUIRY_REPLIED, null,
                    attributes, NotificationType.KAKAO, NotificationType.EMAIL, NotificationType.PUSH);
        }
        // NOT_HANDLED is returned on every path, so the notice is only a side effect and the
        // result holder is never set.
        return ExtensionResultStatusType.NOT_HANDLED;
    }

}
