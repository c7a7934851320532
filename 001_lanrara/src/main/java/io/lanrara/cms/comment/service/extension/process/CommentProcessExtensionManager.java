/*
 * Registers, as a Spring service under NAME, the manager that gathers comment process handlers;
 * each handler names it through that constant in its registration annotation.
 */
package io.lanrara.cms.comment.service.extension.process;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service(CommentProcessExtensionManager.NAME)
public class CommentProcessExtensionManager extends ExtensionManager<CommentProcessExtensionHandler> {
    public static final String NAME = "rcmCommentProcessExtensionManager";
    public CommentProcessExtensionManager() {
        super(CommentProcessExtensionHandler.class);
    }
}
