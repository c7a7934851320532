/*
 * Binds the combined statistics to flat GET routes under /cms/statistics, one route per method of
 * CmsStatisticClientService, with the same names and the same wrapper types inside a
 * ResponseEntity. Search forms bind from query parameters through @ModelAttribute. The paths
 * differ from those of the per-subject endpoints: this file uses /cms/statistics/article-counts
 * where CmsBoardStatisticEndpoint uses /cms/statistics/board/article-counts, so the two sets of
 * routes do not collide. The board stat types here come from io.lanrara.cms.statistic.data.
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

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;

/**
 * Routes of CmsStatisticController.
 */
public interface CmsStatisticEndpoint {

    /**
     * These four stat routes return per-item rows of the io.lanrara.cms.statistic.data classes,
     * and each echoes its own search form type rather than StatisticCountSearchForm.
     */
    @GetMapping("/cms/statistics/boards")
    ResponseEntity<ResponseListWrapper<BoardStatDTO, BoardStatSearchForm>> statBoards(@ModelAttribute BoardStatSearchForm searchForm);

    @GetMapping("/cms/statistics/articles")
    ResponseEntity<ResponseListWrapper<ArticleStatDTO, ArticleStatSearchForm>> statArticles(@ModelAttribute ArticleStatSearchForm searchForm);

    @GetMapping("/cms/statistics/comments")
    ResponseEntity<ResponseListWrapper<CommentStatDTO, CommentStatSearchForm>> statComments(@ModelAttribute CommentStatSearchForm searchForm);

    @GetMapping("/cms/statistics/followers")
    ResponseEntity<ResponseListWrapper<FollowerStatDTO, FollowerStatSearchForm>> statFollowers(@ModelAttribute FollowerStatSearchForm searchForm);

    @GetMapping("/cms/statistics/article-counts")
    ResponseEntity<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> getArticleCounts(@ModelAttribute StatisticCountSearchForm searchForm);

    /**
     * The approval-counts route maps to getShouldApproveArticleCounts and returns TypedCountDTO
     * rows like the other counts routes.
     */
    @GetMapping("/cms/statistics/approval-counts")
    ResponseEntity<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> getShouldApproveArticleCounts(@ModelAttribute StatisticCountSearchForm searchForm);

    @GetMapping("/cms/statistics/comment-counts")
    ResponseEntity<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> getCommentCounts(@ModelAttribute StatisticCountSearchForm searchForm);

    /**
     * Each daily route pairs with a count route above through the same StatisticCountSearchForm,
     * so, for example, article-counts and article-daily-counts accept identical query parameters.
     */
    @GetMapping("/cms/statistics/article-daily-counts")
    ResponseEntity<ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm>> getArticleDailyCounts(@ModelAttribute StatisticCountSearchForm searchForm);

    @GetMapping("/cms/statistics/comment-daily-counts")
    ResponseEntity<ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm>> getCommentDailyCounts(@ModelAttribute StatisticCountSearchForm searchForm);

    /**
     * Whistle and inquiry counts appear here as single hyphenated segments, whereas
     * CmsWhistleStatisticEndpoint and CmsInquiryStatisticEndpoint nest them as whistle/counts and
     * inquiry/counts.
     */
    @GetMapping("/cms/statistics/whistle-counts")
    ResponseEntity<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> getWhistleCounts(@ModelAttribute StatisticCountSearchForm searchForm);

    @GetMapping("/cms/statistics/whistle-daily-counts")
    ResponseEntity<ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm>> getWhistleDailyCounts(@ModelAttribute StatisticCountSearchForm searchForm);

    @GetMapping("/cms/statistics/inquiry-counts")
    ResponseEntity<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> getInquiryCounts(@ModelAttribute StatisticCountSearchForm searchForm);

    @GetMapping("/cms/statistics/inquiry-daily-counts")
    ResponseEntity<ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm>> getInquiryDailyCounts(@ModelAttribute StatisticCountSearchForm searchForm);
}
