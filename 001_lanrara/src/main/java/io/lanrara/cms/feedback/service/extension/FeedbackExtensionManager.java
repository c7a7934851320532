/*
 * Spring service bean registered under NAME and typed to FeedbackExtensionHandler;
 * JpaFeedbackExtensionHandler names this manager when it registers.
 */
package io.lanrara.cms.feedback.service.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service(FeedbackExtensionManager.NAME)
public class FeedbackExtensionManager extends ExtensionManager<FeedbackExtensionHandler> {

  public static final String NAME = "rcmJpaFeedbackExtensionManager";

  public FeedbackExtensionManager() {
    super(FeedbackExtensionHandler.class);
  }
}
