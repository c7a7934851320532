/*
 * Maps the article HTTP routes for Spring MVC: @ModelAttribute arguments bind from query or form
 * parameters, @RequestBody from the JSON body, and @PathVariable from the URL. Routes share the
 * /cms/articles prefix and are told apart by HTTP method and by literal segments, which Spring
 * ranks above {articleId} or {id} patterns. Each answer is a ResponseEntity around the same
 * wrappers ArticleClientService returns.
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

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Routes of ArticleController.
 */
public interface ArticleEndpoint {

    /**
     * Search criteria arrive as query parameters, not a body.
     */
    @GetMapping("/cms/articles")
    ResponseEntity<ResponseListWrapper<ArticleDTO, ArticleSearchForm>> searchArticles(@ModelAttribute ArticleSearchForm form);

    @PostMapping("/cms/articles")
    ResponseEntity<ResponseWrapper<ArticleDTO>> createArticle(@RequestBody ArticleCreateRequest request);

    /**
     * The identifier is bound from query parameters on the fixed /view path rather than from a
     * path segment.
     */
    @GetMapping("/cms/articles/view")
    ResponseEntity<ResponseWrapper<ArticleDTO>> findArticle(@ModelAttribute ArticleIdentifier request);

    /**
     * Both the path id and the body reach the implementation, which decides how they combine.
     */
    @PutMapping("/cms/articles/{articleId}")
    ResponseEntity<ResponseWrapper<ArticleDTO>> updateArticle(@PathVariable("articleId") Long articleId, @RequestBody ArticleUpdateRequest request);

    /**
     * A DELETE that reads its request from a JSON body.
     */
    @DeleteMapping("/cms/articles")
    ResponseEntity<ResponseWrapper<Boolean>> deleteArticles(@RequestBody ArticleDeleteRequest request);

    /**
     * Spring must convert the segment to Long; a non-numeric value such as abc fails binding
     * before the method runs.
     */
    @PutMapping("/cms/articles/{articleId}/view-count")
    ResponseEntity<ResponseWrapper<Boolean>> increaseArticleViewCount(@PathVariable("articleId") Long articleId);

    /**
     * PUT /cms/articles/counts/increase and PUT /cms/articles/counts differ only by the last
     * segment; each maps exactly, so neither catches the other.
     */
    @PutMapping("/cms/articles/counts/increase")
    ResponseEntity<ResponseWrapper<Void>> increaseArticleCount(@RequestBody ArticleCountIncreaseRequest request);

    /**
     * Literal /counts, like /active, /status and /board below, outranks PUT
     * /cms/articles/{articleId}, so none of them reaches updateArticle.
     */
    @PutMapping("/cms/articles/counts")
    ResponseEntity<ResponseWrapper<Void>> modifyArticleCount(@RequestBody ArticleCountRequest request);

    @PostMapping("/cms/articles/export")
    ResponseEntity<ResponseWrapper<String>> createArticleExportDataAndGetAssetUrl(@RequestBody DataExportRequest dataExportRequest);

    @PutMapping("/cms/articles/active")
    ResponseEntity<ResponseWrapper<Boolean>> updateArticleActiveStatus(@RequestBody ArticleActiveStatusRequest request);

    @GetMapping("/cms/articles/{articleId}/board")
    ResponseEntity<ResponseWrapper<String>> findBoardIdFromArticle(@PathVariable("articleId") Long articleId);

    @PutMapping("/cms/articles/status")
    ResponseEntity<ResponseWrapper<Boolean>> updateArticleStatus(@RequestBody ArticleStatusRequest request);

    @GetMapping("/cms/articles/status-histories")
    ResponseEntity<ResponseListWrapper<ArticleStatusHistoryDTO, ArticleStatusHistorySearchForm>> searchArticleStatusHistories(@ModelAttribute ArticleStatusHistorySearchForm searchForm);

    /**
     * GET, POST and DELETE share the recent-views path and differ only in HTTP method.
     */
    @GetMapping("/cms/articles/recent-views")
    ResponseEntity<ResponseWrapper<ArticleRecentViewDTO>> getArticleRecentView(@ModelAttribute ArticleRecentViewSearchForm searchForm);

    /**
     * Unlike most POSTs here, the identifier is bound from parameters, not a JSON body.
     */
    @PostMapping("/cms/articles/recent-views")
    ResponseEntity<ResponseWrapper<Boolean>> logArticleRecentView(@ModelAttribute ArticleIdentifier identifier);

    /**
     * Takes no arguments; which views it removes is decided entirely behind the route.
     */
    @DeleteMapping("/cms/articles/recent-views")
    ResponseEntity<ResponseWrapper<Boolean>> deletePastArticleView();

    @PutMapping("/cms/articles/board")
    ResponseEntity<ResponseWrapper<ArticleIdentifier>> migrateArticleToBoard(@RequestBody ArticleMigrateRequest request);

    /**
     * A DELETE whose identifier comes from query parameters.
     */
    @DeleteMapping("/cms/articles/cache")
    ResponseEntity<ResponseWrapper<Void>> evictArticleCache(@ModelAttribute ArticleIdentifier identifier);

    @GetMapping("/cms/articles/featured")
    ResponseEntity<ResponseListWrapper<FeaturedArticleDTO, DefaultSearchForm>> searchFeaturedArticles(@ModelAttribute DefaultSearchForm searchForm);

    /**
     * Binds the article identifier from query parameters and the featured id from the path, so
     * both are needed.
     */
    @GetMapping("/cms/articles/featured/{id}")
    ResponseEntity<ResponseWrapper<FeaturedArticleDTO>> findFeaturedArticle(@ModelAttribute ArticleIdentifier identifier, @PathVariable("id") Long id);

    @DeleteMapping("/cms/articles/featured")
    ResponseEntity<ResponseWrapper<Boolean>> deleteFeaturedArticle(@RequestBody FeaturedArticleDeleteRequest request);

    @PostMapping("/cms/articles/featured")
    ResponseEntity<ResponseWrapper<FeaturedArticleDTO>> createFeaturedArticle(@RequestBody FeaturedFeaturedArticleCreateRequest request);

    /**
     * As with updateArticle, the id comes from the path while the rest arrives in the body.
     */
    @PutMapping("/cms/articles/featured/{id}")
    ResponseEntity<ResponseWrapper<FeaturedArticleDTO>> updateFeaturedArticle(@PathVariable("id") Long id, @RequestBody FeaturedFeaturedArticleUpdateRequest request);
}
