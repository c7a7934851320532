/*
 * Manages popular-article entries over REST by implementing PopularArticleEndpoint: search,
 * create, view, update, single and bulk delete, and a list fetch by alias. Each handler forwards
 * to PopularArticleManageService and returns its ResponseEntity as is. The one exception is
 * updatePopularArticle, which first copies the path id into the form.
 */
package io.lanrara.cms.board.controller;

import io.lanrara.cms.board.data.PopularArticleCreateForm;
import io.lanrara.cms.board.data.PopularArticleDTO;
import io.lanrara.cms.board.data.PopularArticleListDTO;
import io.lanrara.cms.board.data.PopularArticleSearchForm;
import io.lanrara.cms.board.data.PopularArticleUpdateForm;
import io.lanrara.cms.board.service.PopularArticleManageService;
import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.PopularArticleEndpoint;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RestController;

/**
 *
 * Cms 인기 게시글
 *
 */
@RestController("rcmPopularArticleController")
@ConditionalExcludeScan
public class PopularArticleController implements PopularArticleEndpoint {
    /**
     * Protected, so subclasses reuse the same service; it is set once through the constructor.
     */
    protected final PopularArticleManageService service;
    public PopularArticleController(PopularArticleManageService service) {
        this.service = service;
    }
    public ResponseEntity<ResponseListWrapper<PopularArticleDTO, PopularArticleSearchForm>> searchPopularArticles(PopularArticleSearchForm searchForm) {
        return this.service.searchPopularArticles(searchForm);
    }

    /**
     * The service answers with a Long inside the wrapper rather than a DTO.
     */
    public ResponseEntity<ResponseWrapper<Long>> createPopularArticle(PopularArticleCreateForm form) {
        return this.service.createPopularArticle(form);
    }

    public ResponseEntity<ResponseWrapper<PopularArticleDTO>> viewPopularArticle(Long id) {
        return this.service.viewPopularArticle(id);
    }

    public ResponseEntity<ResponseWrapper<Boolean>> updatePopularArticle(Long id, PopularArticleUpdateForm form) {
        // The path id overwrites any id in the form, so the entry updated is the one in the path;
        // the form object is changed in place.
        form.setId(id);
        return this.service.updatePopularArticle(form);
    }

    public ResponseEntity<ResponseWrapper<Boolean>> deletePopularArticle(Long id) {
        // Deletes one entry by path id, while deletePopularArticles below removes several through
        // a MultipleIdForm in a single call.
        return this.service.deletePopularArticle(id);
    }

    public ResponseEntity<ResponseWrapper<Boolean>> deletePopularArticles(MultipleIdForm form) {
        return this.service.deletePopularArticles(form);
    }

    public ResponseEntity<ResponseWrapper<PopularArticleListDTO>> getPopularArticleList(String alias, boolean includeArticle) {
        // The alias and the includeArticle flag are forwarded unchanged; whether article details
        // are attached to the list is decided by the service.
        return this.service.getPopularArticleList(alias, includeArticle);
    }
}
