/*
 * Contract for article management: searching, creating, reading, updating and deleting articles,
 * their status and active state, blind and unblind, view logging and counts, migrating an article
 * to a board, cache eviction, and featured articles. Every method returns ResponseData or, for
 * searches, ResponseListData typed with the search form used. ArticleDirectService wraps an
 * implementation of it and unwraps results with getBody().
 */
package io.lanrara.cms.board.service;

import io.lanrara.cms.board.data.ArticleActiveStatusRequest;
import io.lanrara.cms.board.data.ArticleCountIncreaseRequest;
import io.lanrara.cms.board.data.ArticleCountRequest;
import io.lanrara.cms.board.data.ArticleCreateRequest;
import io.lanrara.cms.board.data.ArticleDTO;
import io.lanrara.cms.board.data.ArticleDeleteRequest;
import io.lanrara.cms.board.data.ArticleIdentifier;
import io.lanrara.cms.board.data.ArticleMigrateRequest;
import io.lanrara.cms.board.data.ArticleRecentViewDTO;
import io.lanrara.cms.board.data.ArticleRecentViewSearchForm;
import io.lanrara.cms.board.data.ArticleSearchForm;
import io.lanrara.cms.board.data.ArticleStatusHistoryDTO;
import io.lanrara.cms.board.data.ArticleStatusHistorySearchForm;
import io.lanrara.cms.board.data.ArticleStatusRequest;
import io.lanrara.cms.board.data.ArticleUpdateRequest;
import io.lanrara.cms.board.data.FeaturedArticleDTO;
import io.lanrara.cms.board.data.FeaturedArticleDeleteRequest;
import io.lanrara.cms.board.data.FeaturedFeaturedArticleCreateRequest;
import io.lanrara.cms.board.data.FeaturedFeaturedArticleUpdateRequest;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;

public interface ArticleManageService {
    ResponseListData<ArticleDTO, ArticleSearchForm> searchArticles(ArticleSearchForm searchForm);

    ResponseData<ArticleDTO> createArticle(ArticleCreateRequest createRequest);

    ResponseData<ArticleDTO> findArticle(ArticleIdentifier identifier);

    ResponseData<ArticleDTO> updateArticle(ArticleUpdateRequest updateRequest);

    ResponseData<Boolean> deleteArticles(ArticleDeleteRequest deleteRequest);

    /**
     * Takes a bare Long id, unlike most lookups, which take an ArticleIdentifier.
     */
    ResponseData<Boolean> increaseArticleViewCount(Long id);

    ResponseData<String> createArticleExportDataAndGetAssetUrl(DataExportRequest dataExportRequest);

    ResponseData<Boolean> updateArticleActiveStatus(ArticleActiveStatusRequest activeStatusRequest);

    ResponseData<Boolean> updateArticleStatus(ArticleStatusRequest statusRequest);

    /**
     * Returns ArticleStatusHistoryDTO entries for the given history search form.
     */
    ResponseListData<ArticleStatusHistoryDTO, ArticleStatusHistorySearchForm> searchArticleStatuses(
            ArticleStatusHistorySearchForm articleStatusHistorySearchForm);

    /**
     * Blind and unblind form a pair keyed by ArticleIdentifier, and both answer with a Boolean.
     */
    ResponseData<Boolean> blindArticle(ArticleIdentifier articleIdentifier);

    ResponseData<Boolean> unblindArticle(ArticleIdentifier articleIdentifier);

    /**
     * Maps a Long article id to the String id of its service entity; ArticleDirectService exposes
     * this as the board id.
     */
    ResponseData<String> findServiceEntityIdFromArticle(Long articleId);

    ResponseData<Boolean> isAvailableComment(ArticleIdentifier articleIdentifier);

    /**
     * Two overloads: one with no criteria and one taking an ArticleRecentViewSearchForm.
     */
    ResponseData<ArticleRecentViewDTO> getArticleRecentView();

    ResponseData<ArticleRecentViewDTO> getArticleRecentView(ArticleRecentViewSearchForm articleRecentViewSearchForm);

    ResponseData<Boolean> logArticleRecentView(ArticleIdentifier articleIdentifier);

    /**
     * Takes no arguments, so the implementation decides which views count as past.
     */
    ResponseData<Boolean> deletePastArticleView();

    ResponseData<Void> increaseArticleCount(ArticleCountIncreaseRequest articleCountIncreaseRequest);

    /**
     * Varargs: callers may pass one or several requests, and a call with none passes an empty
     * array.
     */
    ResponseData<Void> modifyCount(ArticleCountRequest... countRequests);

    ResponseData<ArticleIdentifier> migrateArticleToBoard(ArticleMigrateRequest migrateRequest);

    ResponseData<Void> evictArticleCache(ArticleIdentifier articleIdentifier);

    ResponseListData<FeaturedArticleDTO, DefaultSearchForm> searchFeaturedArticles(DefaultSearchForm searchForm);

    /**
     * Looks up a featured article by identifier together with the parent article id.
     */
    ResponseData<FeaturedArticleDTO> findFeaturedArticle(ArticleIdentifier identifier, Long parentArticleId);

    ResponseData<Boolean> deleteFeaturedArticle(FeaturedArticleDeleteRequest deleteRequest);

    ResponseData<FeaturedArticleDTO> createFeaturedArticle(FeaturedFeaturedArticleCreateRequest featuredCreateRequest);

    ResponseData<FeaturedArticleDTO> updateFeaturedArticle(FeaturedFeaturedArticleUpdateRequest featuredUpdateRequest);
}
