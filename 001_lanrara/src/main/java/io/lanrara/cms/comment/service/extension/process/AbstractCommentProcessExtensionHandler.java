/*
 * Gives each comment process hook a do-nothing default that returns NOT_HANDLED, so a subclass
 * overrides only the hooks it reacts to. It also holds the service alias that marks a comment as
 * belonging to an article, which the article-related handlers compare against before acting.
 */
package io.lanrara.cms.comment.service.extension.process;

import io.lanrara.cms.comment.data.CommentDTO;
import io.lanrara.cms.comment.data.CommentDeleteRequest;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;

import java.util.List;

public abstract class AbstractCommentProcessExtensionHandler implements CommentProcessExtensionHandler {

    /**
     * Handlers compare a comment's service alias with this value by exact string equality, so the
     * match is case-sensitive.
     */
    protected static final String DEFAULT_SERVICE_ALIAS = "ARTICLE";

    @Override
    public ExtensionResultStatusType postCreateComment(CommentDTO dto, ExtensionResultHolder<CommentDTO> resultHolder) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType postUpdateComment(ExtensionResultHolder<CommentDTO> resultHolder) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType preDeleteComments(CommentDeleteRequest request) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType postDeleteComments(CommentDeleteRequest request, List<CommentDTO> deletedComments, Boolean result) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }
}
