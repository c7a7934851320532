/*
 * Implements CmsBoardStatisticClientService by calling CmsBoardStatisticManageService in the same
 * process and unwrapping each response. Each method forwards its search form unchanged and returns
 * only the body, so status codes and headers set by the manage service are discarded. The bean
 * exists only when the condition on the class holds.
 */
package io.lanrara.cms.statistic.service;

import io.lanrara.cms.board.data.ArticleStatDTO;
import io.lanrara.cms.board.data.ArticleStatSearchForm;
import io.lanrara.cms.board.data.BoardStatDTO;
import io.lanrara.cms.board.data.BoardStatSearchForm;
import io.lanrara.cms.board.data.CommentStatDTO;
import io.lanrara.cms.board.data.CommentStatSearchForm;
import io.lanrara.common.statistic.data.ItemDailyCountDTO;
import io.lanrara.common.statistic.data.StatisticCountSearchForm;
import io.lanrara.common.statistic.data.TypedCountDTO;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.endpoint.cms.CmsBoardStatisticClientService;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

/**
 * Either property set to true enables this bean; a missing property defaults to false, so with
 * neither property set the bean is not created.
 */
@ConditionalOnExpression("${platform.config.microservice.cms:false} || ${platform.config.microservice.monolithic:false}")
@Service("rcmCmsBoardStatisticClientService")
public class CmsBoardStatisticDirectService implements CmsBoardStatisticClientService {

    /**
     * Manage-service implementation injected through the single constructor; every method in this
     * class delegates to it.
     */
    protected final CmsBoardStatisticManageService service;

    public CmsBoardStatisticDirectService(CmsBoardStatisticManageService service) {
        this.service = service;
    }

    @Override
    public ResponseListWrapper<BoardStatDTO, BoardStatSearchForm> statBoards(BoardStatSearchForm searchForm) {
        // Unwrapping with getBody drops the HTTP status and headers; the same pattern repeats in
        // every method below.
        return service.statBoards(searchForm).getBody();
    }

    @Override
    public ResponseListWrapper<ArticleStatDTO, ArticleStatSearchForm> statArticles(ArticleStatSearchForm searchForm) {
        return service.statArticles(searchForm).getBody();
    }

    @Override
    public ResponseListWrapper<CommentStatDTO, CommentStatSearchForm> statComments(CommentStatSearchForm searchForm) {
        return service.statComments(searchForm).getBody();
    }

    @Override
    public ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm> getArticleCounts(StatisticCountSearchForm searchForm) {
        return service.getArticleCounts(searchForm).getBody();
    }

    @Override
    public ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm> getShouldApproveArticleCounts(StatisticCountSearchForm searchForm) {
        return service.getShouldApproveArticleCounts(searchForm).getBody();
    }

    @Override
    public ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm> getCommentCounts(StatisticCountSearchForm searchForm) {
        return service.getCommentCounts(searchForm).getBody();
    }

    @Override
    public ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm> getArticleDailyCounts(StatisticCountSearchForm searchForm) {
        // Daily series use ItemDailyCountDTO rows while the count methods above use TypedCountDTO,
        // though all share StatisticCountSearchForm.
        return service.getArticleDailyCounts(searchForm).getBody();
    }

    @Override
    public ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm> getCommentDailyCounts(StatisticCountSearchForm searchForm) {
        return service.getCommentDailyCounts(searchForm).getBody();
    }
}
