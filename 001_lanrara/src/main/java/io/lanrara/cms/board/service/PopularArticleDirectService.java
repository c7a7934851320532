/*
 * Implements the popular-article client interface by calling PopularArticleManageService in the
 * same process. Each method passes its argument straight through and returns only the response
 * body, so status codes and headers from the manage service are dropped. The bean is registered
 * when either platform.config.microservice.cms or platform.config.microservice.monolithic is true.
 * Both default to false, so with neither set there is no bean of this name.
 */
package io.lanrara.cms.board.service;

import io.lanrara.cms.board.data.PopularArticleCreateForm;
import io.lanrara.cms.board.data.PopularArticleDTO;
import io.lanrara.cms.board.data.PopularArticleListDTO;
import io.lanrara.cms.board.data.PopularArticleSearchForm;
import io.lanrara.cms.board.data.PopularArticleUpdateForm;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.PopularArticleClientService;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

@ConditionalOnExpression("${platform.config.microservice.cms:false} || ${platform.config.microservice.monolithic:false}")
@Service(value = "rcmPopularArticleClientService")
public class PopularArticleDirectService implements PopularArticleClientService {

    protected final PopularArticleManageService client;

    public PopularArticleDirectService(PopularArticleManageService client) {
        this.client = client;
    }

    @Override
    public ResponseListWrapper<PopularArticleDTO, PopularArticleSearchForm>
    searchPopularArticles(PopularArticleSearchForm searchForm) {
        return client.searchPopularArticles(searchForm).getBody();
    }

    @Override
    public ResponseWrapper<Long> createPopularArticle(PopularArticleCreateForm form) {
        return client.createPopularArticle(form).getBody();
    }

    @Override
    public ResponseWrapper<PopularArticleDTO> viewPopularArticle(Long id) {
        return client.viewPopularArticle(id).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> updatePopularArticle(PopularArticleUpdateForm form) {
        return client.updatePopularArticle(form).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deletePopularArticle(Long id) {
        return client.deletePopularArticle(id).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deletePopularArticles(MultipleIdForm form) {
        return client.deletePopularArticles(form).getBody();
    }

    /**
     * Forwards the alias and the includeArticle flag unchanged. A null body from the manage
     * service is returned as null.
     */
    @Override
    public ResponseWrapper<PopularArticleListDTO> getPopularArticleList(String alias, boolean includeArticle) {
        return client.getPopularArticleList(alias, includeArticle).getBody();
    }
}
