/*
 * REST controller for CMS comments that implements CommentEndpoint and passes each request
 * straight to CommentManageService, returning that service's response unchanged. Its only logic of
 * its own is copying the separate commentId argument into the update request before delegating.
 * The export and active-status methods pass back a ResponseEntity built by the service, so the
 * service sets their HTTP status.
 */
package io.lanrara.cms.comment.controller;

import io.lanrara.cms.comment.data.CommentActiveRequest;
import io.lanrara.cms.comment.data.CommentCreateRequest;
import io.lanrara.cms.comment.data.CommentDTO;
import io.lanrara.cms.comment.data.CommentDeleteRequest;
import io.lanrara.cms.comment.data.CommentIdentifier;
import io.lanrara.cms.comment.data.CommentSearchForm;
import io.lanrara.cms.comment.data.CommentUpdateRequest;
import io.lanrara.cms.comment.service.CommentManageService;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.CommentEndpoint;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RestController;

@RestController("rcmCommentController")
public class CommentController implements CommentEndpoint {
    /**
     * Comment management service that every method delegates to; it is injected through the
     * constructor.
     */
    protected final CommentManageService service;

    public CommentController(CommentManageService service) {
        this.service = service;
    }

    @Override
    public ResponseListData<CommentDTO, CommentSearchForm> searchComments(CommentSearchForm form) {
        return service.searchComments(form);
    }

    @Override
    public ResponseData<CommentDTO> createComment(CommentCreateRequest request) {
        return service.createComment(request);
    }
    @Override
    public ResponseData<CommentDTO> findComment(CommentIdentifier identifier) {
        return service.findComment(identifier);
    }
    @Override
    public ResponseData<CommentDTO> updateComment(Long commentId, CommentUpdateRequest request) {
        // Overwrites any id already set on the request, so the commentId argument decides which
        // comment gets updated.
        request.setId(commentId);

        return service.updateComment(request);
    }

    @Override
    public ResponseData<Boolean> deleteComments(CommentDeleteRequest request) {
        return service.deleteComments(request);
    }
    /**
     * Delegates to the service, which builds the export and returns an asset URL string inside the
     * wrapper.
     */
    public ResponseEntity<ResponseWrapper<String>> createCommentExportDataAndGetAssetUrl(DataExportRequest request) {
        return service.createCommentExportDataAndGetAssetUrl(request);
    }
    public ResponseEntity<ResponseWrapper<Boolean>> updateCommentActiveStatus(CommentActiveRequest request) {
        return service.updateCommentActiveStatus(request);
    }
}
