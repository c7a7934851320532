/*
 * Declares the hooks that run after comment creation and update and before and after comment
 * deletion, each answering with a status that says whether the handler acted.
 */
package io.lanrara.cms.comment.service.extension.process;

import io.lanrara.cms.comment.data.CommentDTO;
import io.lanrara.cms.comment.data.CommentDeleteRequest;
import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;

import java.util.List;

public interface CommentProcessExtensionHandler extends ExtensionHandler {

    ExtensionResultStatusType postCreateComment(CommentDTO dto, ExtensionResultHolder<CommentDTO> resultHolder) throws Exception;

    ExtensionResultStatusType postUpdateComment(ExtensionResultHolder<CommentDTO> resultHolder) throws Exception;

    ExtensionResultStatusType preDeleteComments(CommentDeleteRequest request) throws Exception;

    /**
     * Unlike the other hooks it declares no checked exception, and it receives both the comments
     * that were deleted and the outcome of the delete.
     */
    ExtensionResultStatusType postDeleteComments(CommentDeleteRequest request, List<CommentDTO> deletedComments, Boolean result);
}
