/*
 * Supplies a default for every subscriber process hook: postSubscribeProfile returns NOT_HANDLED,
 * so concrete handlers extend this and override only the hooks they act on.
 */
package io.lanrara.cms.subscriber.service.extension.process;

import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;

public abstract class AbstractSubscriberProcessExtensionHandler implements SubscriberProcessExtensionHandler {

    @Override
    public ExtensionResultStatusType postSubscribeProfile(String profileId, String publisherId, ExtensionResultHolder<Boolean> resultHolder) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }
}
