/*
 * Spring service bean that binds the generic ExtensionManager to FeedbackServiceExtensionHandler.
 * Handlers attach to it by naming NAME in their RegisterExtensionHandler annotation.
 */
package io.lanrara.cms.feedback.service.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service(FeedbackServiceExtensionManager.NAME)
public class FeedbackServiceExtensionManager extends ExtensionManager<FeedbackServiceExtensionHandler> {
	public static final String NAME = "rcmFeedbackServiceExtensionManager";

	public FeedbackServiceExtensionManager() {
		super(FeedbackServiceExtensionHandler.class);
	}
}
