/*
 * Defines the contract for pluggable comment handlers. Each operation receives its request, fills
 * an ExtensionResultHolder when it produces data, and returns an ExtensionResultStatusType saying
 * whether it acted. Because the output travels through the holder, the return value is free to
 * carry only the handling status.
 */
package io.lanrara.cms.comment.service.extension;

import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.cms.comment.data.CommentActiveRequest;
import io.lanrara.cms.comment.data.CommentCreateRequest;
import io.lanrara.cms.comment.data.CommentDTO;
import io.lanrara.cms.comment.data.CommentDeleteRequest;
import io.lanrara.cms.comment.data.CommentIdentifier;
import io.lanrara.cms.comment.data.CommentSearchForm;
import io.lanrara.cms.comment.data.CommentUpdateRequest;
import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.response.ResponseListWrapper;

import java.util.List;

/**
 * Extends ExtensionHandler, the handler type that CommentServiceExtensionManager is bound to.
 */
public interface CommentServiceExtensionHandler extends ExtensionHandler {

    /**
     * The result holder carries a paged list wrapper that keeps the original search form alongside
     * the matching comments.
     */
    ExtensionResultStatusType searchComments(CommentSearchForm searchForm, ExtensionResultHolder<ResponseListWrapper<CommentDTO, CommentSearchForm>> resultHolder) throws Exception;

    ExtensionResultStatusType createComment(CommentCreateRequest request, ExtensionResultHolder<CommentDTO> resultHolder) throws BoardServiceException;

    ExtensionResultStatusType findComment(CommentIdentifier identifier, ExtensionResultHolder<CommentDTO> resultHolder) throws BoardServiceException;

    ExtensionResultStatusType updateComment(CommentUpdateRequest request, ExtensionResultHolder<CommentDTO> resultHolder) throws BoardServiceException;

    /**
     * Both holders are outputs. The list holder is typed for comments, and the Boolean holder for
     * the outcome of the deletion.
     */
    ExtensionResultStatusType deleteComments(CommentDeleteRequest request, ExtensionResultHolder<List<CommentDTO>> erh, ExtensionResultHolder<Boolean> resultHolder) throws BoardServiceException;

    /**
     * The String placed in the holder is the URL of the exported data asset.
     */
    ExtensionResultStatusType createCommentExportDataAndGetAssetUrl(DataExportRequest<CommentSearchForm> request, ExtensionResultHolder<String> resultHolder) throws BoardServiceException;

    ExtensionResultStatusType updateCommentActiveStatus(CommentActiveRequest request, ExtensionResultHolder<Boolean> resultHolder);

    /**
     * Identifies the comments by service id and service entity id rather than by comment, and
     * reports only a status.
     */
    ExtensionResultStatusType deleteAllCommentsByServiceId(String serviceId, String serviceEntityId);

    /**
     * Takes a raw comment id instead of a CommentIdentifier, and the holder receives the attached
     * assets.
     */
    ExtensionResultStatusType getCommentAssets(Long commentId, ExtensionResultHolder<List<AttachAsset>> resultHolder);
}
