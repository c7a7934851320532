/*
 * Registers, under NAME, the ExtensionManager typed to SubscriberProcessExtensionHandler; handlers
 * such as SubscriberNotificationExtensionHandler name this manager in their registration
 * annotation.
 */
package io.lanrara.cms.subscriber.service.extension.process;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service(SubscriberProcessExtensionManager.NAME)
public class SubscriberProcessExtensionManager extends ExtensionManager<SubscriberProcessExtensionHandler> {

    public static final String NAME = "rcmSubscriberProcessExtensionManager";

    public SubscriberProcessExtensionManager() {
        super(SubscriberProcessExtensionHandler.class);
    }
}
