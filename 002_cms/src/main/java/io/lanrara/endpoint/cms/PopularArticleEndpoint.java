/*
 * Maps the popular-article routes under /cms/popular-articles for Spring MVC, and each wraps its
 * result in a ResponseEntity around the platform's response wrappers. Search binds its form from
 * query parameters, while create, update and bulk delete read JSON bodies. Single items are
 * addressed by a Long id in the path, and lists by an alias in the path.
 */
package io.lanrara.endpoint.cms;

import io.lanrara.cms.board.data.PopularArticleCreateForm;
import io.lanrara.cms.board.data.PopularArticleDTO;
import io.lanrara.cms.board.data.PopularArticleListDTO;
import io.lanrara.cms.board.data.PopularArticleSearchForm;
import io.lanrara.cms.board.data.PopularArticleUpdateForm;
import io.lanrara.common.util.data.MultipleIdForm;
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
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Routes of PopularArticleController.
 */
public interface PopularArticleEndpoint {

    @GetMapping("/cms/popular-articles")
    ResponseEntity<ResponseListWrapper<PopularArticleDTO, PopularArticleSearchForm>> searchPopularArticles(@ModelAttribute PopularArticleSearchForm searchForm);

    @PostMapping("/cms/popular-articles")
    ResponseEntity<ResponseWrapper<Long>> createPopularArticle(@RequestBody PopularArticleCreateForm form);

    @GetMapping("/cms/popular-articles/{id}")
    ResponseEntity<ResponseWrapper<PopularArticleDTO>> viewPopularArticle(@PathVariable("id") Long id);

    /**
     * The id comes from the path and the changes from the body, so a caller sends both.
     */
    @PutMapping("/cms/popular-articles/{id}")
    ResponseEntity<ResponseWrapper<Boolean>> updatePopularArticle(@PathVariable("id") Long id, @RequestBody PopularArticleUpdateForm form);

    @DeleteMapping("/cms/popular-articles/{id}")
    ResponseEntity<ResponseWrapper<Boolean>> deletePopularArticle(@PathVariable("id") Long id);

    /**
     * Bulk delete shares the collection path with search and create, and carries its ids in the
     * body of a DELETE request.
     */
    @DeleteMapping("/cms/popular-articles")
    ResponseEntity<ResponseWrapper<Boolean>> deletePopularArticles(@RequestBody MultipleIdForm form);

    /**
     * includeArticle is false when the query omits it, as in GET /cms/popular-articles/list/main.
     * The alias sits two segments below the collection path, so it cannot collide with the
     * one-segment {id} routes.
     */
    @GetMapping("/cms/popular-articles/list/{alias}")
    ResponseEntity<ResponseWrapper<PopularArticleListDTO>> getPopularArticleList(@PathVariable("alias") String alias, @RequestParam(value = "includeArticle", defaultValue = "false") boolean includeArticle);
}
