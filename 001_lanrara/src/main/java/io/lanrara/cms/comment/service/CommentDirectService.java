/*
 * Serves CommentClientService in the same process by delegating each call to CommentManageService
 * and returning the body of its ResponseData, so callers get the wrapper types directly. Every
 * method is a one-line pass-through with no checks of its own, and errors arrive inside the
 * returned wrapper, as the manage service builds it, rather than as exceptions.
 */
package io.lanrara.cms.comment.service;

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
import io.lanrara.endpoint.cms.CommentClientService;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

/**
 * The bean exists only when the cms or the monolithic microservice property is true; both default
 * to false, so with neither set no bean of this class is registered.
 */
@ConditionalOnExpression("${platform.config.microservice.cms:false} || ${platform.config.microservice.monolithic:false}")
@Service("rcmCommentClientService")
public class CommentDirectService implements CommentClientService {

    /**
     * Does the actual work; each of its results exposes the wrapper handed back here through
     * getBody().
     */
    protected final CommentManageService service;

    public CommentDirectService(CommentManageService service) {
        this.service = service;
    }

    public ResponseListWrapper<CommentDTO, CommentSearchForm> searchComments(CommentSearchForm searchForm) {
        return service.searchComments(searchForm).getBody();
    }

    public ResponseWrapper<CommentDTO> createComment(CommentCreateRequest request) {
        return service.createComment(request).getBody();
    }

    @Override
    public ResponseWrapper<CommentDTO> findComment(CommentIdentifier identifier) {
        return service.findComment(identifier).getBody();
    }

    public ResponseWrapper<CommentDTO> updateComment(CommentUpdateRequest request) {
        return service.updateComment(request).getBody();
    }

    public ResponseWrapper<Boolean> deleteComments(CommentDeleteRequest request) {
        return service.deleteComments(request).getBody();
    }

    public ResponseWrapper<String> createCommentExportDataAndGetAssetUrl(DataExportRequest dataExportRequest) {
        // The body's data is the String produced by the manage service's export extension,
        // described by that method's name as an asset URL.
        return service.createCommentExportDataAndGetAssetUrl(dataExportRequest).getBody();
    }

    public ResponseWrapper<Boolean> updateCommentActiveStatus(CommentActiveRequest request) {
        return service.updateCommentActiveStatus(request).getBody();
    }
}
