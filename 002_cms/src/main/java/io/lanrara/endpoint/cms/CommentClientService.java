/*
 * Exposes comment search, create, lookup, update, delete, export and active-status operations as
 * direct calls that return a ResponseWrapper or ResponseListWrapper. Writes go through request
 * objects, and both create and update hand back the resulting CommentDTO rather than an id or a
 * flag.
 */
package io.lanrara.endpoint.cms;

import io.lanrara.cms.comment.data.CommentActiveRequest;
import io.lanrara.cms.comment.data.CommentCreateRequest;
import io.lanrara.cms.comment.data.CommentDTO;
import io.lanrara.cms.comment.data.CommentDeleteRequest;
import io.lanrara.cms.comment.data.CommentIdentifier;
import io.lanrara.cms.comment.data.CommentSearchForm;
import io.lanrara.cms.comment.data.CommentUpdateRequest;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;

/**
 * The Comment service as other services of the platform call it.
 */
public interface CommentClientService {

    ResponseListWrapper<CommentDTO, CommentSearchForm> searchComments(CommentSearchForm searchForm);

    ResponseWrapper<CommentDTO> createComment(CommentCreateRequest request);

    ResponseWrapper<CommentDTO> findComment(CommentIdentifier identifier);

    /**
     * Unlike CommentEndpoint.updateComment, this method has no separate comment id argument, so
     * the request object is its only input.
     */
    ResponseWrapper<CommentDTO> updateComment(CommentUpdateRequest request);

    ResponseWrapper<Boolean> deleteComments(CommentDeleteRequest request);

    ResponseWrapper<String> createCommentExportDataAndGetAssetUrl(DataExportRequest dataExportRequest);

    ResponseWrapper<Boolean> updateCommentActiveStatus(CommentActiveRequest request);
}
