/*
 * Default implementation of ArticleServiceExtensionHandler in which each operation returns
 * NOT_HANDLED without writing to its ExtensionResultHolder. Unlike the pre/post process hooks,
 * each method here stands for a whole service operation: search, create, view, update, delete,
 * view-count increase, data export, active-status and status updates, comment availability and
 * status-history search. A subclass overrides only the operations it takes over, and the rest keep
 * reporting NOT_HANDLED with an empty holder.
 */
package io.lanrara.cms.board.service.extension;

import io.lanrara.cms.board.data.ArticleActiveStatusRequest;
import io.lanrara.cms.board.data.ArticleCreateRequest;
import io.lanrara.cms.board.data.ArticleDTO;
import io.lanrara.cms.board.data.ArticleDeleteRequest;
import io.lanrara.cms.board.data.ArticleIdentifier;
import io.lanrara.cms.board.data.ArticleSearchForm;
import io.lanrara.cms.board.data.ArticleStatusHistoryDTO;
import io.lanrara.cms.board.data.ArticleStatusHistorySearchForm;
import io.lanrara.cms.board.data.ArticleStatusRequest;
import io.lanrara.cms.board.data.ArticleUpdateRequest;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.response.ResponseListWrapper;

import java.util.List;

/**
 * Abstract with no abstract members, so it exists only to be subclassed and cannot be instantiated
 * directly.
 */
public abstract class AbstractArticleServiceExtensionHandler implements ArticleServiceExtensionHandler {

    /**
     * There is no separate form parameter; the holder's ResponseListWrapper type names
     * ArticleSearchForm, so the search form and the result list both travel through the holder.
     */
    @Override
    public ExtensionResultStatusType searchArticles(ExtensionResultHolder<ResponseListWrapper<ArticleDTO, ArticleSearchForm>> erh) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType createArticle(ArticleCreateRequest request, ExtensionResultHolder<ArticleDTO> erh) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType viewArticle(ArticleIdentifier request, ExtensionResultHolder<ArticleDTO> erh) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType updateArticle(ArticleUpdateRequest request, ExtensionResultHolder<ArticleDTO> erh) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * The holder holds a List of ArticleDTO, so an override that handles deletion returns several
     * articles at once.
     */
    @Override
    public ExtensionResultStatusType deleteArticles(ArticleDeleteRequest request, ExtensionResultHolder<List<ArticleDTO>> erh) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * Takes the raw Long article id rather than an ArticleIdentifier; the holder is typed to
     * Boolean.
     */
    @Override
    public ExtensionResultStatusType increaseArticleViewCount(Long articleId, ExtensionResultHolder<Boolean> erh) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * The holder is typed to String, the asset URL the method name refers to; the default leaves
     * it unset.
     */
    @Override
    public ExtensionResultStatusType createArticleExportDataAndGetAssetUrl(DataExportRequest<ArticleSearchForm> dataExportRequest, ExtensionResultHolder<String> erh) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType updateArticleActiveStatus(ArticleActiveStatusRequest request, ExtensionResultHolder<Boolean> erh) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * The only method declared to throw BoardServiceException instead of Exception, matching the
     * interface; under Java's rules an override may not throw broader checked exceptions.
     */
    @Override
    public ExtensionResultStatusType findServiceEntityIdFromArticle(Long articleId, ExtensionResultHolder<String> erh) throws BoardServiceException {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType isAvailableComment(ArticleIdentifier identifier, ExtensionResultHolder<Boolean> erh) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType updateArticleStatus(ArticleStatusRequest request, ExtensionResultHolder<Boolean> erh) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * Like searchArticles, there is no form parameter; the holder's wrapper type names
     * ArticleStatusHistorySearchForm.
     */
    @Override
    public ExtensionResultStatusType searchArticleStatuses(ExtensionResultHolder<ResponseListWrapper<ArticleStatusHistoryDTO, ArticleStatusHistorySearchForm>> erh) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

}
