/*
 * Declares the comment management operations: search, create, find, update, delete, export, active
 * status, bulk delete by owning service, asset lookup, and hiding or showing a comment. Every
 * result is a ResponseData or ResponseListData, and CommentManageServiceImpl reports failures
 * through the error these carry rather than by throwing.
 */
package io.lanrara.cms.comment.service;

import io.lanrara.cms.comment.data.CommentActiveRequest;
import io.lanrara.cms.comment.data.CommentCreateRequest;
import io.lanrara.cms.comment.data.CommentDTO;
import io.lanrara.cms.comment.data.CommentDeleteRequest;
import io.lanrara.cms.comment.data.CommentIdentifier;
import io.lanrara.cms.comment.data.CommentSearchForm;
import io.lanrara.cms.comment.data.CommentUpdateRequest;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.template.ServiceIdentifier;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;

import java.util.List;

public interface CommentManageService {

    ResponseListData<CommentDTO, CommentSearchForm> searchComments(CommentSearchForm searchForm);

    ResponseData<CommentDTO> createComment(CommentCreateRequest request);

    ResponseData<CommentDTO> findComment(CommentIdentifier identifier);

    ResponseData<CommentDTO> updateComment(CommentUpdateRequest request);

    ResponseData<Boolean> deleteComments(CommentDeleteRequest request);

    ResponseData<String> createCommentExportDataAndGetAssetUrl(DataExportRequest dataExportRequest);

    ResponseData<Boolean> updateCommentActiveStatus(CommentActiveRequest request);

    /**
     * Removes every comment attached to one service entity, which the implementation keys by the
     * identifier's serviceId and serviceEntityId.
     */
    ResponseData<Boolean> deleteAllCommentsByServiceIdentifier(ServiceIdentifier identifier);

    ResponseData<List<AttachAsset>> getCommentAssets(Long commentId);

    /**
     * In CommentManageServiceImpl, blind and unblind are updates that set the hidden flag, and
     * their Boolean is true when that update returned no error.
     */
    ResponseData<Boolean> blindComment(CommentIdentifier identifier);

    ResponseData<Boolean> unblindComment(CommentIdentifier identifier);
}
