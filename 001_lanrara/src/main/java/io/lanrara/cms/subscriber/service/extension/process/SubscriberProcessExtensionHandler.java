/*
 * Declares the hook run after a profile subscription: handlers get the subscriber and publisher
 * profile ids plus a result holder, and return a status.
 */
package io.lanrara.cms.subscriber.service.extension.process;

import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;

public interface SubscriberProcessExtensionHandler extends ExtensionHandler {
    ExtensionResultStatusType postSubscribeProfile(String profileId, String publisherId, ExtensionResultHolder<Boolean> resultHolder);
}
