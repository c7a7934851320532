/*
 * Gives concrete comment-service extension handlers a base that declines everything: each of the
 * nine operations returns NOT_HANDLED and leaves its arguments and result holders untouched. A
 * subclass overrides only the operations it wants to take over, and the rest keep reporting
 * NOT_HANDLED. No state is held here, so one instance can serve any number of calls in any order.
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
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.response.ResponseListWrapper;

import java.util.List;

/**
 * Abstract even though nothing is left unimplemented, so the class serves only as a parent and is
 * never used as a handler on its own.
 */
public abstract class AbstractCommentServiceExtensionHandler implements CommentServiceExtensionHandler {

    @Override
    public ExtensionResultStatusType searchComments(CommentSearchForm searchForm, ExtensionResultHolder<ResponseListWrapper<CommentDTO, CommentSearchForm>> resultHolder) throws Exception {
        // The result holder is left exactly as it was passed in, with nothing written to it.
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType createComment(CommentCreateRequest request, ExtensionResultHolder<CommentDTO> resultHolder) throws BoardServiceException {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType findComment(CommentIdentifier identifier, ExtensionResultHolder<CommentDTO> resultHolder) throws BoardServiceException {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType updateComment(CommentUpdateRequest request, ExtensionResultHolder<CommentDTO> resultHolder) throws BoardServiceException {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType deleteComments(CommentDeleteRequest request, ExtensionResultHolder<List<CommentDTO>> erh, ExtensionResultHolder<Boolean> resultHolder) throws BoardServiceException {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType createCommentExportDataAndGetAssetUrl(DataExportRequest<CommentSearchForm> request, ExtensionResultHolder<String> resultHolder) throws BoardServiceException {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType updateCommentActiveStatus(CommentActiveRequest request, ExtensionResultHolder<Boolean> resultHolder) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType deleteAllCommentsByServiceId(String serviceId, String serviceEntityId) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType getCommentAssets(Long commentId, ExtensionResultHolder<List<AttachAsset>> resultHolder) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

}
