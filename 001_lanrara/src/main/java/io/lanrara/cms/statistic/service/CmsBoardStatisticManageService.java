/*
 * Declares the board statistics operations the CMS offers: per-board, per-article and per-comment
 * stats with their own search forms, plus typed totals and daily series that all take
 * StatisticCountSearchForm. Each method returns a ResponseListData typed by its row DTO and the
 * search form type it was given, which CmsBoardStatisticDirectService unwraps with getBody.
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
import io.lanrara.common.web.response.ResponseListData;

public interface CmsBoardStatisticManageService {
    ResponseListData<BoardStatDTO, BoardStatSearchForm> statBoards(BoardStatSearchForm searchForm);
    ResponseListData<ArticleStatDTO, ArticleStatSearchForm> statArticles(ArticleStatSearchForm searchForm);
    ResponseListData<CommentStatDTO, CommentStatSearchForm> statComments(CommentStatSearchForm searchForm);
    /**
     * The three count methods share TypedCountDTO rows, and the two daily methods below share
     * ItemDailyCountDTO rows, so callers can treat each group uniformly.
     */
    ResponseListData<TypedCountDTO, StatisticCountSearchForm> getArticleCounts(StatisticCountSearchForm searchForm);
    ResponseListData<TypedCountDTO, StatisticCountSearchForm> getShouldApproveArticleCounts(StatisticCountSearchForm searchForm);
    ResponseListData<TypedCountDTO, StatisticCountSearchForm> getCommentCounts(StatisticCountSearchForm searchForm);
    ResponseListData<ItemDailyCountDTO, StatisticCountSearchForm> getArticleDailyCounts(StatisticCountSearchForm searchForm);
    ResponseListData<ItemDailyCountDTO, StatisticCountSearchForm> getCommentDailyCounts(StatisticCountSearchForm searchForm);
}
