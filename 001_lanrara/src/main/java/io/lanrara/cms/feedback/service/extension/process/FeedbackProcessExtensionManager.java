/*
 * Spring service registered under NAME that manages FeedbackProcessExtensionHandler instances.
 * Handlers name it in @RegisterExtensionHandler.
 */
package io.lanrara.cms.feedback.service.extension.process;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service(FeedbackProcessExtensionManager.NAME)
public class FeedbackProcessExtensionManager extends
    ExtensionManager<FeedbackProcessExtensionHandler> {

  public static final String NAME = "rcmFeedbackProcessExtensionManager";

  public FeedbackProcessExtensionManager() {
    super(FeedbackProcessExtensionHandler.class);
  }
}
