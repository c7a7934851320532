/*
 * Gives each ArticleServiceExtensionHandler operation except evictArticleCache a default body that
 * ignores its arguments, writes nothing to the result holder and returns NOT_HANDLED. A subclass
 * overrides only the operations it actually processes. Any result a caller reads from erh must
 * come from such an override. Because evictArticleCache has no default here, every concrete
 * subclass has to implement it.
 */
package io.lanrara.cms.board.service.extension.article;

import io.lanrara.cms.board.data.ArticleActiveStatusRequest;
import io.lanrara.cms.board.data.ArticleCountIncreaseRequest;
import io.lanrara.cms.board.data.ArticleCountRequest;
import io.lanrara.cms.board.data.ArticleCreateRequest;
import io.lanrara.cms.board.data.ArticleDTO;
import io.lanrara.cms.board.data.ArticleDeleteRequest;
import io.lanrara.cms.board.data.ArticleIdentifier;
import io.lanrara.cms.board.data.ArticleMigrateRequest;
import io.lanrara.cms.board.data.ArticleSearchForm;
import io.lanrara.cms.board.data.ArticleStatusHistoryDTO;
import io.lanrara.cms.board.data.ArticleStatusHistorySearchForm;
import io.lanrara.cms.board.data.ArticleStatusRequest;
import io.lanrara.cms.board.data.ArticleUpdateRequest;
import io.lanrara.cms.board.data.FeaturedArticleDTO;
import io.lanrara.cms.board.data.FeaturedArticleDeleteRequest;
import io.lanrara.cms.board.data.FeaturedFeaturedArticleCreateRequest;
import io.lanrara.cms.board.data.FeaturedFeaturedArticleUpdateRequest;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseListWrapper;

import java.util.List;

/**
 * @see ArticleServiceExtensionHandler
 */
public abstract class AbstractArticleServiceExtensionHandler implements ArticleServiceExtensionHandler {
    /**
     * The default search puts no list into erh, so the holder stays as the caller passed it.
     */
    @Override
    public ExtensionResultStatusType searchArticles(ArticleSearchForm searchForm, ExtensionResultHolder<ResponseListWrapper<ArticleDTO, ArticleSearchForm>> erh) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * Article creation is left unprocessed here, and erh receives no created DTO.
     */
    @Override
    public ExtensionResultStatusType createArticle(ArticleCreateRequest request, ExtensionResultHolder<ArticleDTO> erh) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * No article is loaded for the identifier, and erh stays unchanged.
     */
    @Override
    public ExtensionResultStatusType viewArticle(ArticleIdentifier request, ExtensionResultHolder<ArticleDTO> erh) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * The update request is ignored unless a subclass overrides this method.
     */
    @Override
    public ExtensionResultStatusType updateArticle(ArticleUpdateRequest request, ExtensionResultHolder<ArticleDTO> erh) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * Deletion yields no list of deleted DTOs by default.
     */
    @Override
    public ExtensionResultStatusType deleteArticles(ArticleDeleteRequest request, ExtensionResultHolder<List<ArticleDTO>> erh) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * The view count is untouched, and erh gets no Boolean.
     */
    @Override
    public ExtensionResultStatusType increaseArticleViewCount(Long articleId, ExtensionResultHolder<Boolean> erh) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * No export data or asset URL string is produced by default.
     */
    @Override
    public ExtensionResultStatusType createArticleExportDataAndGetAssetUrl(DataExportRequest<ArticleSearchForm> dataExportRequest, ExtensionResultHolder<String> erh) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * The active-status request is dropped, and erh gets no success flag.
     */
    @Override
    public ExtensionResultStatusType updateArticleActiveStatus(ArticleActiveStatusRequest request, ExtensionResultHolder<Boolean> erh) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * The interface declares only BoardServiceException here. An override may throw no broader
     * checked exception, unlike the other methods, which may throw Exception.
     */
    @Override
    public ExtensionResultStatusType findServiceEntityIdFromArticle(Long articleId, ExtensionResultHolder<String> erh) throws BoardServiceException {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * erh gets no Boolean by default, so comment availability is left for the caller to decide.
     */
    @Override
    public ExtensionResultStatusType isAvailableComment(ArticleIdentifier identifier, ExtensionResultHolder<Boolean> erh) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * The status change is ignored, and erh gets no flag.
     */
    @Override
    public ExtensionResultStatusType updateArticleStatus(ArticleStatusRequest request, ExtensionResultHolder<Boolean> erh) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * This call takes no search form, only the result holder.
     */
    @Override
    public ExtensionResultStatusType searchArticleStatuses(ExtensionResultHolder<ResponseListWrapper<ArticleStatusHistoryDTO, ArticleStatusHistorySearchForm>> erh) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * There is no result holder, so the returned status is the only outcome a caller sees.
     */
    @Override
    public ExtensionResultStatusType increaseArticleCount(ArticleCountIncreaseRequest request) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * Varargs allows zero requests. The default ignores the whole array, whatever its length.
     */
    @Override
    public ExtensionResultStatusType modifyCount(ArticleCountRequest... articleCountRequest) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * No migration happens, and erh gets no new identifier.
     */
    @Override
    public ExtensionResultStatusType migrateArticleToBoard(ArticleMigrateRequest request, ExtensionResultHolder<ArticleIdentifier> erh) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * No featured list is placed in erh for the search form.
     */
    @Override
    public ExtensionResultStatusType getFeaturedArticles(DefaultSearchForm searchForm, ExtensionResultHolder<ResponseListWrapper<FeaturedArticleDTO, DefaultSearchForm>> erh) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * Takes both the article identifier and a featured id. The default uses neither.
     */
    @Override
    public ExtensionResultStatusType findFeaturedArticle(ArticleIdentifier identifier, Long id, ExtensionResultHolder<FeaturedArticleDTO> erh) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * Featured deletion is not processed, and erh gets no flag.
     */
    @Override
    public ExtensionResultStatusType deleteFeaturedArticle(FeaturedArticleDeleteRequest request, ExtensionResultHolder<Boolean> erh) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * No featured DTO is created or stored in erh.
     */
    @Override
    public ExtensionResultStatusType createFeaturedArticle(FeaturedFeaturedArticleCreateRequest request, ExtensionResultHolder<FeaturedArticleDTO> erh) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * The featured update is ignored, and erh stays as given.
     */
    @Override
    public ExtensionResultStatusType updateFeaturedArticle(FeaturedFeaturedArticleUpdateRequest request, ExtensionResultHolder<FeaturedArticleDTO> erh) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }
}
