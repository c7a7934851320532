/*
 * Lists the board statistics as plain Java calls for other services. Each method takes a search
 * form and returns a ResponseListWrapper typed with its row DTO and that same form, with no
 * ResponseEntity around it. The board, article and comment stats use the DTOs and forms of
 * io.lanrara.cms.board.data. The five count methods share StatisticCountSearchForm and return
 * either TypedCountDTO totals or ItemDailyCountDTO daily rows.
 */
package io.lanrara.endpoint.cms;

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

/**
 * The CmsBoardStatistic service as other services of the platform call it.
 */
public interface CmsBoardStatisticClientService {

    ResponseListWrapper<BoardStatDTO, BoardStatSearchForm> statBoards(BoardStatSearchForm searchForm);

    ResponseListWrapper<ArticleStatDTO, ArticleStatSearchForm> statArticles(ArticleStatSearchForm searchForm);

    ResponseListWrapper<CommentStatDTO, CommentStatSearchForm> statComments(CommentStatSearchForm searchForm);

    ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm> getArticleCounts(StatisticCountSearchForm searchForm);

    /**
     * Has the same form and result type as getArticleCounts, and within this interface the two
     * differ only by name.
     */
    ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm> getShouldApproveArticleCounts(StatisticCountSearchForm searchForm);

    ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm> getCommentCounts(StatisticCountSearchForm searchForm);

    ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm> getArticleDailyCounts(StatisticCountSearchForm searchForm);

    ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm> getCommentDailyCounts(StatisticCountSearchForm searchForm);
}
