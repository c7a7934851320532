/*
 * Registers a Spring bean under a fixed name that manages comment extension handlers by extending
 * the generic ExtensionManager.
 */
package io.lanrara.cms.comment.service.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service("rcmCommentServiceExtensionManager")
public class CommentServiceExtensionManager extends ExtensionManager<CommentServiceExtensionHandler> {

    public CommentServiceExtensionManager() {
        // Gives the generic base the handler's class token, because the type argument alone is
        // erased at run time.
        super(CommentServiceExtensionHandler.class);
    }

    public static final String NAME = "rcmCommentServiceExtensionManager";
}
