/*
 * Contract for extensions that each stand in for a whole article service operation: search,
 * create, view, update, delete, view-count increase, export, active-status and status updates,
 * comment availability and status-history search. Every method returns an
 * ExtensionResultStatusType and gives its result through a typed ExtensionResultHolder rather than
 * a return value. ArticleServiceExtensionManager is typed to this interface, and
 * AbstractArticleServiceExtensionHandler supplies NOT_HANDLED defaults for all of it.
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
import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.response.ResponseListWrapper;

import java.util.List;

/**
 * Extends ExtensionHandler, which is the bound that lets ArticleServiceExtensionManager be typed
 * to it.
 */
public interface ArticleServiceExtensionHandler extends ExtensionHandler {

    /**
     * Has no form parameter; the search form travels inside the holder's ResponseListWrapper along
     * with the article list.
     */
    ExtensionResultStatusType searchArticles(ExtensionResultHolder<ResponseListWrapper<ArticleDTO, ArticleSearchForm>> erh) throws Exception;

    ExtensionResultStatusType createArticle(ArticleCreateRequest request, ExtensionResultHolder<ArticleDTO> erh) throws Exception;

    ExtensionResultStatusType viewArticle(ArticleIdentifier request, ExtensionResultHolder<ArticleDTO> erh) throws Exception;

    ExtensionResultStatusType updateArticle(ArticleUpdateRequest request, ExtensionResultHolder<ArticleDTO> erh) throws Exception;

    /**
     * The holder is typed to a List, so one call can report several articles.
     */
    ExtensionResultStatusType deleteArticles(ArticleDeleteRequest request, ExtensionResultHolder<List<ArticleDTO>> erh) throws Exception;

    ExtensionResultStatusType increaseArticleViewCount(Long articleId, ExtensionResultHolder<Boolean> erh) throws Exception;

    /**
     * The export request is generic over ArticleSearchForm, and the result is a String in the
     * holder.
     */
    ExtensionResultStatusType createArticleExportDataAndGetAssetUrl(DataExportRequest<ArticleSearchForm> dataExportRequest, ExtensionResultHolder<String> erh) throws Exception;

    ExtensionResultStatusType updateArticleActiveStatus(ArticleActiveStatusRequest request, ExtensionResultHolder<Boolean> erh) throws Exception;

    /**
     * Declares BoardServiceException, not Exception, so implementations cannot throw other checked
     * exceptions from it.
     */
    ExtensionResultStatusType findServiceEntityIdFromArticle(Long articleId, ExtensionResultHolder<String> erh) throws BoardServiceException;

    ExtensionResultStatusType isAvailableComment(ArticleIdentifier identifier, ExtensionResultHolder<Boolean> erh) throws Exception;

    ExtensionResultStatusType updateArticleStatus(ArticleStatusRequest request, ExtensionResultHolder<Boolean> erh) throws Exception;

    /**
     * Has no form parameter; the holder's wrapper type names ArticleStatusHistorySearchForm along
     * with the status history DTOs.
     */
    ExtensionResultStatusType searchArticleStatuses(ExtensionResultHolder<ResponseListWrapper<ArticleStatusHistoryDTO, ArticleStatusHistorySearchForm>> erh) throws Exception;
}
