/*
 * Spring service bean registered under NAME and typed to SubscriberExtensionHandler;
 * JpaSubscriberExtensionHandler registers with it through this name.
 */
package io.lanrara.cms.subscriber.service.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service(SubscriberExtensionManager.NAME)
public class SubscriberExtensionManager extends ExtensionManager<SubscriberExtensionHandler> {

  public static final String NAME = "rcmSubscriberExtensionManager";

  public SubscriberExtensionManager() {
    super(SubscriberExtensionHandler.class);
  }
}
