/*
 * Declares the popular-article operations as plain method calls that return the same wrapper types
 * as the routes of PopularArticleEndpoint, without ResponseEntity or Spring binding annotations.
 * The search call returns a list wrapper that also carries the search form type.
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

/**
 * The PopularArticle service as other services of the platform call it.
 */
public interface PopularArticleClientService {

    ResponseListWrapper<PopularArticleDTO, PopularArticleSearchForm> searchPopularArticles(PopularArticleSearchForm searchForm);

    ResponseWrapper<Long> createPopularArticle(PopularArticleCreateForm form);

    ResponseWrapper<PopularArticleDTO> viewPopularArticle(Long id);

    /**
     * Takes only the form, while the PUT route also takes the id from its path.
     */
    ResponseWrapper<Boolean> updatePopularArticle(PopularArticleUpdateForm form);

    ResponseWrapper<Boolean> deletePopularArticle(Long id);

    ResponseWrapper<Boolean> deletePopularArticles(MultipleIdForm form);

    /**
     * includeArticle has no default here, so callers pass it explicitly, while the route makes it
     * false when the query leaves it out.
     */
    ResponseWrapper<PopularArticleListDTO> getPopularArticleList(String alias, boolean includeArticle);
}
