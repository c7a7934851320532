/*
 * Serves the ArticleClientService contract in-process by calling a local ArticleManageService.
 * Each method forwards its argument unchanged to one delegate method and returns getBody() of the
 * ResponseData or ResponseListData it gets back, so callers receive the ResponseWrapper or
 * ResponseListWrapper form. No state is kept besides the injected delegate, and no call order is
 * required.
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
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.ArticleClientService;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

/**
 * The bean named rcmArticleClientService exists only when the cms or monolithic property is true.
 * An absent property resolves to false, so with neither set the expression is false || false and
 * no bean of this class is registered.
 */
@ConditionalOnExpression("${platform.config.microservice.cms:false} || ${platform.config.microservice.monolithic:false}")
@Service("rcmArticleClientService")
public class ArticleDirectService implements ArticleClientService {

    /**
     * Delegate that does the real work; it is assigned once by the constructor and is visible to
     * subclasses.
     */
    protected final ArticleManageService client;

    /**
     * As the sole constructor, this is where Spring injects the ArticleManageService bean.
     */
    public ArticleDirectService(ArticleManageService client) {
        this.client = client;
    }

    /**
     * Each search returns the list wrapper typed with the search form it was given.
     */
    public ResponseListWrapper<ArticleDTO, ArticleSearchForm> searchArticles(ArticleSearchForm searchForm) {
        return client.searchArticles(searchForm).getBody();
    }

    public ResponseWrapper<ArticleDTO> createArticle(ArticleCreateRequest request) {
        return client.createArticle(request).getBody();
    }

    @Override
    public ResponseWrapper<ArticleDTO> findArticle(ArticleIdentifier identifier) {
        return client.findArticle(identifier).getBody();
    }

    public ResponseWrapper<ArticleDTO> updateArticle(ArticleUpdateRequest request) {
        return client.updateArticle(request).getBody();
    }

    /**
     * Deletion and status changes report their outcome as a Boolean wrapper.
     */
    public ResponseWrapper<Boolean> deleteArticles(ArticleDeleteRequest request) {
        return client.deleteArticles(request).getBody();
    }

    /**
     * The raw article id is forwarded without being wrapped in an ArticleIdentifier.
     */
    public ResponseWrapper<Boolean> increaseArticleViewCount(Long id) {
        return client.increaseArticleViewCount(id).getBody();
    }

    public ResponseWrapper<String> createArticleExportDataAndGetAssetUrl(DataExportRequest dataExportRequest) {
        return client.createArticleExportDataAndGetAssetUrl(dataExportRequest).getBody();
    }

    public ResponseWrapper<Boolean> updateArticleActiveStatus(ArticleActiveStatusRequest request) {
        return client.updateArticleActiveStatus(request).getBody();
    }

    /**
     * Named for boards here, but answered by findServiceEntityIdFromArticle, whose String result
     * is passed through as the board id.
     */
    @Override
    public ResponseWrapper<String> findBoardIdFromArticle(Long id) {
        return client.findServiceEntityIdFromArticle(id).getBody();
    }

    public ResponseWrapper<Boolean> updateArticleStatus(ArticleStatusRequest request) {
        return client.updateArticleStatus(request).getBody();
    }

    /**
     * Maps to searchArticleStatuses on the delegate.
     */
    public ResponseListWrapper<ArticleStatusHistoryDTO, ArticleStatusHistorySearchForm> searchArticleStatusHistories(ArticleStatusHistorySearchForm searchForm) {
        return client.searchArticleStatuses(searchForm).getBody();
    }

    /**
     * Overload without a search form, which calls the delegate's no-argument getArticleRecentView.
     */
    public ResponseWrapper<ArticleRecentViewDTO> getArticleRecentView() {
        return client.getArticleRecentView().getBody();
    }

    public ResponseWrapper<ArticleRecentViewDTO> getArticleRecentView(ArticleRecentViewSearchForm searchForm) {
        return client.getArticleRecentView(searchForm).getBody();
    }

    public ResponseWrapper<Boolean> logArticleRecentView(ArticleIdentifier articleIdentifier) {
        return client.logArticleRecentView(articleIdentifier).getBody();
    }

    /**
     * Takes no arguments, so the delegate decides which past views to delete.
     */
    public ResponseWrapper<Boolean> deletePastArticleView() {
        return client.deletePastArticleView().getBody();
    }

    public ResponseWrapper<Void> increaseArticleCount(ArticleCountIncreaseRequest request) {
        return client.increaseArticleCount(request).getBody();
    }

    /**
     * The single request goes into the varargs modifyCount, which receives it as a one-element
     * array.
     */
    public ResponseWrapper<Void> modifyArticleCount(ArticleCountRequest request) {
        return client.modifyCount(request).getBody();
    }

    public ResponseWrapper<ArticleIdentifier> migrateArticleToBoard(ArticleMigrateRequest migrateRequest) {
        return client.migrateArticleToBoard(migrateRequest).getBody();
    }

    /**
     * Typed Void, so any data in the wrapper can only be null.
     */
    public ResponseWrapper<Void> evictArticleCache(ArticleIdentifier articleIdentifier) {
        return client.evictArticleCache(articleIdentifier).getBody();

    }

    /**
     * Featured-article searches use the generic DefaultSearchForm rather than an article-specific
     * form.
     */
    public ResponseListWrapper<FeaturedArticleDTO, DefaultSearchForm> searchFeaturedArticles(DefaultSearchForm searchForm) {
        return client.searchFeaturedArticles(searchForm).getBody();
    }

    /**
     * The id argument is passed as the delegate's parentArticleId.
     */
    public ResponseWrapper<FeaturedArticleDTO> findFeaturedArticle(ArticleIdentifier identifier, Long id) {
        return client.findFeaturedArticle(identifier, id).getBody();
    }

    public ResponseWrapper<Boolean> deleteFeaturedArticle(FeaturedArticleDeleteRequest request) {
        return client.deleteFeaturedArticle(request).getBody();
    }

    /**
     * Create and update take FeaturedFeaturedArticle requests, and both return a
     * FeaturedArticleDTO wrapper.
     */
    public ResponseWrapper<FeaturedArticleDTO> createFeaturedArticle(FeaturedFeaturedArticleCreateRequest request) {
        return client.createFeaturedArticle(request).getBody();
    }

    public ResponseWrapper<FeaturedArticleDTO> updateFeaturedArticle(FeaturedFeaturedArticleUpdateRequest request) {
        return client.updateFeaturedArticle(request).getBody();
    }
}
