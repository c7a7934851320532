/*
 * Declares the popular-article definition operations: admin search, create, view, update and bulk
 * delete, plus building a ranked article list either from a stored definition or from an explicit
 * request. It also declares dropping cached lists that contain a given article.
 */
package io.lanrara.cms.board.service;

import io.lanrara.cms.board.data.PopularArticleCreateForm;
import io.lanrara.cms.board.data.PopularArticleDTO;
import io.lanrara.cms.board.data.PopularArticleListDTO;
import io.lanrara.cms.board.data.PopularArticleRequest;
import io.lanrara.cms.board.data.PopularArticleSearchForm;
import io.lanrara.cms.board.data.PopularArticleUpdateForm;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;

public interface PopularArticleManageService {

    ResponseListData<PopularArticleDTO, PopularArticleSearchForm> searchPopularArticles(PopularArticleSearchForm form);

    ResponseData<Long> createPopularArticle(PopularArticleCreateForm form);

    ResponseData<PopularArticleDTO> viewPopularArticle(Long id);

    ResponseData<Boolean> updatePopularArticle(PopularArticleUpdateForm form);

    ResponseData<Boolean> deletePopularArticle(Long id);

    ResponseData<Boolean> deletePopularArticles(MultipleIdForm form);

    /**
     * Looks up the stored definition by alias and derives the query from its settings.
     */
    ResponseData<PopularArticleListDTO> getPopularArticleList(String alias, boolean includeArticle);

    /**
     * Runs a ranking query described entirely by the request, with no stored definition involved.
     */
    ResponseData<PopularArticleListDTO> getPopularArticleList(PopularArticleRequest request, boolean includeArticle);

    void clearBoardChangedArticles(Long articleId);
}
