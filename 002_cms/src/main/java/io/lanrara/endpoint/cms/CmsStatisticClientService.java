/*
 * Collects the CMS statistics in one client interface: the board, article, comment and follower
 * stat lists, plus totals and daily counts for articles, comments, whistles and inquiries. Its 13
 * methods carry the names of the board, profile, whistle and inquiry statistic clients combined.
 * Each takes one search form and returns a ResponseListWrapper typed with that form, without a
 * ResponseEntity. Its stat DTOs come from io.lanrara.cms.statistic.data, so its statBoards and the
 * one in CmsBoardStatisticClientService use classes with the same simple names that are different
 * types.
 */
package io.lanrara.endpoint.cms;

import io.lanrara.cms.statistic.data.ArticleStatDTO;
import io.lanrara.cms.statistic.data.ArticleStatSearchForm;
import io.lanrara.cms.statistic.data.BoardStatDTO;
import io.lanrara.cms.statistic.data.BoardStatSearchForm;
import io.lanrara.cms.statistic.data.CommentStatDTO;
import io.lanrara.cms.statistic.data.CommentStatSearchForm;
import io.lanrara.cms.statistic.data.FollowerStatDTO;
import io.lanrara.cms.statistic.data.FollowerStatSearchForm;
import io.lanrara.common.statistic.data.ItemDailyCountDTO;
import io.lanrara.common.statistic.data.StatisticCountSearchForm;
import io.lanrara.common.statistic.data.TypedCountDTO;
import io.lanrara.common.web.response.ResponseListWrapper;

/**
 * The CmsStatistic service as other services of the platform call it.
 */
public interface CmsStatisticClientService {

    ResponseListWrapper<BoardStatDTO, BoardStatSearchForm> statBoards(BoardStatSearchForm searchForm);

    ResponseListWrapper<ArticleStatDTO, ArticleStatSearchForm> statArticles(ArticleStatSearchForm searchForm);

    ResponseListWrapper<CommentStatDTO, CommentStatSearchForm> statComments(CommentStatSearchForm searchForm);

    ResponseListWrapper<FollowerStatDTO, FollowerStatSearchForm> statFollowers(FollowerStatSearchForm searchForm);

    /**
     * The count methods come in pairs per subject: a Counts method returns TypedCountDTO totals
     * and a DailyCounts method returns ItemDailyCountDTO rows, both filtered by
     * StatisticCountSearchForm.
     */
    ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm> getArticleCounts(StatisticCountSearchForm searchForm);

    ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm> getShouldApproveArticleCounts(StatisticCountSearchForm searchForm);

    ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm> getCommentCounts(StatisticCountSearchForm searchForm);

    ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm> getArticleDailyCounts(StatisticCountSearchForm searchForm);

    ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm> getCommentDailyCounts(StatisticCountSearchForm searchForm);

    ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm> getWhistleCounts(StatisticCountSearchForm searchForm);

    ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm> getWhistleDailyCounts(StatisticCountSearchForm searchForm);

    ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm> getInquiryCounts(StatisticCountSearchForm searchForm);

    ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm> getInquiryDailyCounts(StatisticCountSearchForm searchForm);
}
