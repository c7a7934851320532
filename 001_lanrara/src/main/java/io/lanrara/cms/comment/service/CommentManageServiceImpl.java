/*
 * Carries out comment management through two extension chains: the CommentServiceExtensionManager
 * proxy does the core work and writes its outcome into an ExtensionResultHolder, and for create,
 * update and delete the CommentProcessExtensionManager proxy then runs pre or post hooks. Each
 * method that calls a proxy catches any exception and returns it as an ErrorDTO inside the
 * response, so callers see failures only as error responses. Blind and unblind are built on
 * updateComment.
 */
package io.lanrara.cms.comment.service;

import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.cms.comment.data.CommentActiveRequest;
import io.lanrara.cms.comment.data.CommentCreateRequest;
import io.lanrara.cms.comment.data.CommentDTO;
import io.lanrara.cms.comment.data.CommentDeleteRequest;
import io.lanrara.cms.comment.data.CommentIdentifier;
import io.lanrara.cms.comment.data.CommentSearchForm;
import io.lanrara.cms.comment.data.CommentUpdateRequest;
import io.lanrara.cms.comment.service.extension.CommentServiceExtensionHandler;
import io.lanrara.cms.comment.service.extension.CommentServiceExtensionManager;
import io.lanrara.cms.comment.service.extension.process.CommentProcessExtensionHandler;
import io.lanrara.cms.comment.service.extension.process.CommentProcessExtensionManager;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.template.ServiceIdentifier;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmCommentManageService")
public class CommentManageServiceImpl implements CommentManageService {

    protected final CommentServiceExtensionManager extensionManager;

    protected final CommentProcessExtensionManager processExtensionManager;

    public CommentManageServiceImpl(CommentServiceExtensionManager extensionManager, CommentProcessExtensionManager processExtensionManager) {
        this.extensionManager = extensionManager;
        this.processExtensionManager = processExtensionManager;
    }

    @Override
    public ResponseListData<CommentDTO, CommentSearchForm> searchComments(CommentSearchForm searchForm) {
        // Created before the try so the catch can set the error on it; the extension may replace
        // the holder's result, so the success path returns the holder's value instead.
        ResponseListWrapper<CommentDTO, CommentSearchForm> result = new ResponseListWrapper<>();
        try {
            ExtensionResultHolder<ResponseListWrapper<CommentDTO, CommentSearchForm>> resultHolder = new ExtensionResultHolder<>();
            resultHolder.setResult(result);
            extensionManager.getProxy().searchComments(searchForm, resultHolder);
            return ResponseHelper.resultList(resultHolder.getResult());
        } catch (Exception e) {
            result.setError(new ErrorDTO(e));
            return ResponseHelper.resultList(result);
        }
    }

    @Override
    @Transactional
    public ResponseData<CommentDTO> createComment(CommentCreateRequest request) {
        try {
            ExtensionResultHolder<CommentDTO> resultHolder = new ExtensionResultHolder<>();
            ExtensionResultStatusType statusType = extensionManager.getProxy().createComment(request, resultHolder);
            CommentDTO dto = resultHolder.getResult();
            // The post-create hook runs only when some extension handled the create; with
            // NOT_HANDLED, the holder's result is returned as it stands, with no error.
            if (!statusType.equals(ExtensionResultStatusType.NOT_HANDLED)) {
                processExtensionManager.getProxy().postCreateComment(dto, resultHolder);
            }
            return ResponseHelper.result(dto);
        } catch (Exception e) {
            return ResponseHelper.result(null, new ErrorDTO(e));
        }
    }

    @Override
    @Transactional
    public ResponseData<CommentDTO> findComment(CommentIdentifier identifier) {
        try {
            ExtensionResultHolder<CommentDTO> resultHolder = new ExtensionResultHolder<>();
            extensionManager.getProxy().findComment(identifier, resultHolder);
            CommentDTO dto = resultHolder.getResult();
            return ResponseHelper.result(dto);
        } catch (Exception e) {
            return ResponseHelper.result(null, new ErrorDTO(e));
        }
    }

    @Override
    @Transactional
    public ResponseData<CommentDTO> updateComment(CommentUpdateRequest request) {
        try {
            ExtensionResultHolder<CommentDTO> resultHolder = new ExtensionResultHolder<>();
            ExtensionResultStatusType statusType = extensionManager.getProxy().updateComment(request, resultHolder);
            // Unlike create, an update that no extension handled counts as failure: the
            // BoardServiceException is caught below and returned as an INTERNAL_SERVER_ERROR
            // ErrorDTO with null data.
            if (statusType.equals(ExtensionResultStatusType.NOT_HANDLED)) {
                throw new BoardServiceException(BoardServiceErrorType.INTERNAL_SERVER_ERROR);
            } else {
                processExtensionManager.getProxy().postUpdateComment(resultHolder);
            }
            CommentDTO dto = resultHolder.getResult();
            return ResponseHelper.result(dto);
        } catch (Exception e) {
            return ResponseHelper.result(null, new ErrorDTO(e));
        }
    }

    @Override
    @Transactional
    public ResponseData<Boolean> deleteComments(CommentDeleteRequest request) {
        try {
            ExtensionResultHolder<Boolean> resultHolder = new ExtensionResultHolder<>();
            // The pre-delete hook runs before anything is deleted, so an exception thrown there
            // stops the delete and is returned as an error.
            processExtensionManager.getProxy().preDeleteComments(request);
            // Receives the CommentDTO list written by the delete extension, which is then handed
            // to the post-delete hook together with the Boolean result.
            ExtensionResultHolder<List<CommentDTO>> erh = new ExtensionResultHolder<>();
            ExtensionResultStatusType statusType = extensionManager.getProxy().deleteComments(request, erh, resultHolder);
            if (statusType.equals(ExtensionResultStatusType.NOT_HANDLED)) {
                throw new BoardServiceException(BoardServiceErrorType.INTERNAL_SERVER_ERROR);
            }
            // The post-delete hook runs only after a handled delete, because a NOT_HANDLED status
            // has already thrown above.
            statusType = processExtensionManager.getProxy().postDeleteComments(request, erh.getResult(), resultHolder.getResult());
            return ResponseHelper.result(resultHolder.getResult());
        } catch (Exception e) {
            return ResponseHelper.result(null, new ErrorDTO(e));
        }
    }

    @Override
    public ResponseData<String> createCommentExportDataAndGetAssetUrl(DataExportRequest request) {
        try {
            ExtensionResultHolder<String> resultHolder = new ExtensionResultHolder<>();
            extensionManager.getProxy().createCommentExportDataAndGetAssetUrl(request, resultHolder);
            return ResponseHelper.result(resultHolder.getResult());
        } catch (Exception e) {
            return ResponseHelper.result(null, new ErrorDTO(e));
        }
    }

    @Override
    public ResponseData<Boolean> updateCommentActiveStatus(CommentActiveRequest request) {
        try {
            ExtensionResultHolder<Boolean> resultHolder = new ExtensionResultHolder<>();
            extensionManager.getProxy().updateCommentActiveStatus(request, resultHolder);
            return ResponseHelper.result(resultHolder.getResult());
        } catch (Exception e) {
            // On failure the data is false rather than null, so callers that read only the data
            // still see a Boolean.
            return ResponseHelper.result(false, new ErrorDTO(e));
        }
    }

    @Override
    public ResponseData<Boolean> deleteAllCommentsByServiceIdentifier(ServiceIdentifier identifier) {
        try {
            ExtensionResultHolder<Boolean> resultHolder = new ExtensionResultHolder<>();
            // Only the serviceId and serviceEntityId of the identifier reach the extension.
            extensionManager.getProxy().deleteAllCommentsByServiceId(identifier.getServiceId(), identifier.getServiceEntityId());
            return ResponseHelper.result(resultHolder.getResult());
        } catch (Exception e) {
            return ResponseHelper.result(null, new ErrorDTO(e));
        }
    }

    @Override
    public ResponseData<List<AttachAsset>> getCommentAssets(Long commentId) {
        try {
            ExtensionResultHolder<List<AttachAsset>> resultHolder = new ExtensionResultHolder<>();
            extensionManager.getProxy().getCommentAssets(commentId, resultHolder);
            return ResponseHelper.result(resultHolder.getResult());
        } catch (Exception e) {
            // This uses the ResponseHelper overload that takes the exception itself, not the
            // two-argument form with an ErrorDTO used elsewhere.
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<Boolean> blindComment(CommentIdentifier identifier) {
        // The identifier supplies both the service identity and the comment id, and hidden true
        // marks the comment as blinded.
        CommentUpdateRequest request = new CommentUpdateRequest()
                .withServiceIdentifier(identifier)
                .withId(identifier.getId())
                .withHidden(true);

        ResponseData<CommentDTO> result = updateComment(request);
        // The updated DTO is dropped and only success is reported: for example, an update no
        // extension handles comes back as an error, so this returns false.
        return ResponseHelper.result(!result.isError());
    }

    @Override
    public ResponseData<Boolean> unblindComment(CommentIdentifier identifier) {
        CommentUpdateRequest request = new CommentUpdateRequest()
            .withServiceIdentifier(identifier)
            .withId(identifier.getId())
            .withHidden(false);

        ResponseData<CommentDTO> result = updateComment(request);
        // As with blindComment, true means only that updateComment returned no error.
        return ResponseHelper.result(!result.isError());
    }
}
