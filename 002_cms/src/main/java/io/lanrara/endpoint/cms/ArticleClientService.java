/*
 * Declares the article operations other services call, each returning a ResponseWrapper or, for
 * searches, a ResponseListWrapper typed by both row and search form. The methods pair by name with
 * the routes of ArticleEndpoint, except that updateArticle takes no separate id and
 * getArticleRecentView has a no-argument overload besides the form one. Results typed Void carry
 * no payload beyond the wrapper.
 */
package io.lanrara.endpoint.cms;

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
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;

/**
 * The Article service as other services of the platform call it.
 */
public interface ArticleClientService {

    ResponseListWrapper<ArticleDTO, ArticleSearchForm> searchArticles(ArticleSearchForm searchForm);

    ResponseWrapper<ArticleDTO> createArticle(ArticleCreateRequest request);

    /**
     * Looks an article up by an ArticleIdentifier rather than a bare id, matching GET
     * /cms/articles/view.
     */
    ResponseWrapper<ArticleDTO> findArticle(ArticleIdentifier identifier);

    /**
     * Unlike the PUT route, which also takes the article id from the path, this takes only the
     * request.
     */
    ResponseWrapper<ArticleDTO> updateArticle(ArticleUpdateRequest request);

    ResponseWrapper<Boolean> deleteArticles(ArticleDeleteRequest request);

    /**
     * Takes a bare article id, which the matching route carries as the path segment before
     * /view-count.
     */
    ResponseWrapper<Boolean> increaseArticleViewCount(Long id);

    ResponseWrapper<String> createArticleExportDataAndGetAssetUrl(DataExportRequest dataExportRequest);

    ResponseWrapper<Boolean> updateArticleActiveStatus(ArticleActiveStatusRequest request);

    /**
     * Returns the board id as a String, though article ids here are Long.
     */
    ResponseWrapper<String> findBoardIdFromArticle(Long id);

    ResponseWrapper<Boolean> updateArticleStatus(ArticleStatusRequest request);

    ResponseListWrapper<ArticleStatusHistoryDTO, ArticleStatusHistorySearchForm> searchArticleStatusHistories(ArticleStatusHistorySearchForm searchForm);

    /**
     * The no-argument form has no counterpart in ArticleEndpoint, where the recent-views GET route
     * takes a search form.
     */
    ResponseWrapper<ArticleRecentViewDTO> getArticleRecentView();

    ResponseWrapper<ArticleRecentViewDTO> getArticleRecentView(ArticleRecentViewSearchForm searchForm);

    ResponseWrapper<Boolean> logArticleRecentView(ArticleIdentifier articleIdentifier);

    ResponseWrapper<Boolean> deletePastArticleView();

    ResponseWrapper<Void> increaseArticleCount(ArticleCountIncreaseRequest request);

    ResponseWrapper<Void> modifyArticleCount(ArticleCountRequest request);

    /**
     * Answers with an ArticleIdentifier rather than the article itself.
     */
    ResponseWrapper<ArticleIdentifier> migrateArticleToBoard(ArticleMigrateRequest migrateRequest);

    ResponseWrapper<Void> evictArticleCache(ArticleIdentifier articleIdentifier);

    ResponseListWrapper<FeaturedArticleDTO, DefaultSearchForm> searchFeaturedArticles(DefaultSearchForm searchForm);

    /**
     * Needs both the article identifier and the featured entry's own id, as the route binds one
     * from query parameters and the other from the path.
     */
    ResponseWrapper<FeaturedArticleDTO> findFeaturedArticle(ArticleIdentifier identifier, Long id);

    ResponseWrapper<Boolean> deleteFeaturedArticle(FeaturedArticleDeleteRequest request);

    ResponseWrapper<FeaturedArticleDTO> createFeaturedArticle(FeaturedFeaturedArticleCreateRequest request);

    ResponseWrapper<FeaturedArticleDTO> updateFeaturedArticle(FeaturedFeaturedArticleUpdateRequest request);
}
