/*
 * Registers the manager as a Spring service under NAME and binds it to
 * SubscriberServiceExtensionHandler through the superclass constructor.
 */
package io.lanrara.cms.subscriber.service.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

/**
 * Extension manager for the SubscriberService.
 */
@Service(SubscriberServiceExtensionManager.NAME)
public class SubscriberServiceExtensionManager extends ExtensionManager<SubscriberServiceExtensionHandler> {

    /**
     * Handlers refer to this constant in their registration annotation.
     */
    public final static String NAME = "rcmSubscriberServiceExtensionManager";

    public SubscriberServiceExtensionManager() {
        super(SubscriberServiceExtensionHandler.class);
    }
}
