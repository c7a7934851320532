/*
 * Exposes the CMS article operations over REST by implementing ArticleEndpoint. These cover
 * article CRUD, view and other counters, active and workflow status with its history, recent-view
 * logging, export, migration between boards, cache eviction and featured-article entries. The
 * explicit bean name rcmArticleController replaces the default articleController, so another class
 * with the same simple name can be registered alongside it. Two response shapes coexist: the
 * @Override handlers return ResponseData, while the rest return a ResponseEntity around
 * ResponseWrapper or ResponseListWrapper. The list form also carries the search form type next to
 * the items.
 */
package io.lanrara.cms.board.controller;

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
import io.lanrara.cms.board.service.ArticleManageService;
import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.ArticleEndpoint;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RestController;

/**
 *
 * Cms Article Controller
 *
 */
@RestController("rcmArticleController")
@ConditionalExcludeScan
public class ArticleController implements ArticleEndpoint {

    /**
     * Every handler delegates straight to this service. The controller adds no validation or
     * mapping of its own, apart from copying the path id in updateArticle and updateFeaturedArticle.
     */
    private final ArticleManageService service;

    public ArticleController(ArticleManageService service) {
        this.service = service;
    }

    public ResponseEntity<ResponseListWrapper<ArticleDTO, ArticleSearchForm>> searchArticles(ArticleSearchForm form) {
        return service.searchArticles(form);
    }

    @Override
    public ResponseData<ArticleDTO> createArticle(ArticleCreateRequest request) {
	    return service.createArticle(request);
    }

    @Override
    public ResponseData<ArticleDTO> findArticle(ArticleIdentifier request) {
	    return service.findArticle(request);
    }

    @Override
    public ResponseData<ArticleDTO> updateArticle(Long articleId, ArticleUpdateRequest request) {
	    // The path variable overwrites whatever id the body carried, so the article updated is the
	    // one named in the path. Example: a call for articleId 42 whose body holds id 7 updates
	    // article 42. The caller's request object is modified in place before the service sees it.
	    request.setId(articleId);
	    return service.updateArticle(request);
    }

    @Override
    public ResponseData<Boolean> deleteArticles(ArticleDeleteRequest request) {
	    return service.deleteArticles(request);
    }

    @Override
    public ResponseData<Boolean> increaseArticleViewCount(Long articleId) {
	    // Only the id travels here, with no request body; other counter changes go through
	    // increaseArticleCount and modifyArticleCount, which take request objects.
	    return service.increaseArticleViewCount(articleId);
    }

    /**
     * 게시글 증가 숫자 업데이트
     *
     * @param request
     * @return
     */
    public ResponseEntity<ResponseWrapper<Void>> increaseArticleCount(ArticleCountIncreaseRequest request) {
        return service.increaseArticleCount(request);
    }

    /**
     * 게시글 숫자 변경
     *
     * @param request
     * @return
     */
    public ResponseEntity<ResponseWrapper<Void>> modifyArticleCount(ArticleCountRequest request) {
        // Routed to service.modifyCount rather than a service method named after this handler, so
        // trace that method when changing this endpoint.
        return service.modifyCount(request);
    }

    /**
     * 게시글 엑셀 데이터 저장
     *
     * @param dataExportRequest
     * @return
     */
    @Override
    public ResponseData<String> createArticleExportDataAndGetAssetUrl(DataExportRequest dataExportRequest) {
        // The service builds the export and returns its String result inside ResponseData, which
        // this handler passes back unchanged.
        return service.createArticleExportDataAndGetAssetUrl(dataExportRequest);
    }

    @Override
    public ResponseData<Boolean> updateArticleActiveStatus(ArticleActiveStatusRequest request) {
        return service.updateArticleActiveStatus(request);
    }

    @Override
    public ResponseData<String> findBoardIdFromArticle(Long articleId) {
        // The handler is named for a board id, but it calls findServiceEntityIdFromArticle and
        // returns a String rather than a Long. The value is whatever identifier that service
        // method produces.
        return service.findServiceEntityIdFromArticle(articleId);
    }

    @Override
    public ResponseData<Boolean> updateArticleStatus(ArticleStatusRequest request) {
        return service.updateArticleStatus(request);
    }

    public ResponseEntity<ResponseListWrapper<ArticleStatusHistoryDTO, ArticleStatusHistorySearchForm>> searchArticleStatusHistories(ArticleStatusHistorySearchForm searchForm) {
        // Delegates to searchArticleStatuses. The list wrapper pairs ArticleStatusHistoryDTO rows
        // with the search form type.
        return service.searchArticleStatuses(searchForm);
    }

    @Override
    public ResponseData<ArticleRecentViewDTO> getArticleRecentView(ArticleRecentViewSearchForm searchForm) {
        return service.getArticleRecentView(searchForm);
    }

    @Override
    public ResponseData<Boolean> logArticleRecentView(ArticleIdentifier identifier) {
        return service.logArticleRecentView(identifier);
    }

    @Override
    public ResponseData<Boolean> deletePastArticleView() {
        // Takes no input at all, so which article views count as past is decided entirely inside
        // the service.
        return service.deletePastArticleView();
    }

    /**
     * 게시글 데이터를 다른 게시판으로 마이그레이션 시킨다.
     *
     * @param request
     * @return
     */
    public ResponseEntity<ResponseWrapper<ArticleIdentifier>> migrateArticleToBoard(ArticleMigrateRequest request) {
        // Returns an ArticleIdentifier rather than a full DTO: the identifier the service reports
        // for the migrated article.
        return service.migrateArticleToBoard(request);
    }

    /**
     * 게시글에 대한 캐시를 지운다.
     *
     * @param identifier
     * @return
     */
    public ResponseEntity<ResponseWrapper<Void>> evictArticleCache(ArticleIdentifier identifier) {
        // Returns no payload, so the caller learns the outcome only from the wrapper and the HTTP
        // status.
        return service.evictArticleCache(identifier);
    }

    /**
     * 게시글 추천 정보 검색
     *
     * @param searchForm
     * @return
     */
    public ResponseEntity<ResponseListWrapper<FeaturedArticleDTO, DefaultSearchForm>> searchFeaturedArticles(DefaultSearchForm searchForm) {
        return service.searchFeaturedArticles(searchForm);
    }

    /**
     * 추천 게시글 보기
     *
     * @param identifier
     * @param id
     * @return
     */
    public ResponseEntity<ResponseWrapper<FeaturedArticleDTO>> findFeaturedArticle(ArticleIdentifier identifier, Long id) {
        // The article identifier and the featured-entry id are passed on together; how the two
        // combine to locate the entry is left to the service.
        return service.findFeaturedArticle(identifier, id);
    }

    /**
     * 추천 게시글 삭제
     *
     * @param request
     * @return
     */
    public ResponseEntity<ResponseWrapper<Boolean>> deleteFeaturedArticle(FeaturedArticleDeleteRequest request) {
        return service.deleteFeaturedArticle(request);
    }

    /**
     * 추천 게시글 추가
     *
     * @param request
     * @return
     */
    public ResponseEntity<ResponseWrapper<FeaturedArticleDTO>> createFeaturedArticle(FeaturedFeaturedArticleCreateRequest request) {
        return service.createFeaturedArticle(request);
    }

    /**
     * 추천 게시글 수정
     *
     * @param id
     * @param request
     * @return
     */
    public ResponseEntity<ResponseWrapper<FeaturedArticleDTO>> updateFeaturedArticle(Long id, FeaturedFeaturedArticleUpdateRequest request) {
        // As in updateArticle, the path id replaces any id in the body before delegation, and the
        // request object is changed in place.
        request.setId(id);
        return service.updateFeaturedArticle(request);
    }

}
