/*
 * Maps the board statistics to GET routes under /cms/statistics/board. Each route binds its search
 * form from query parameters with @ModelAttribute and returns, inside a ResponseEntity, the same
 * wrapper that CmsBoardStatisticClientService returns, method for method. The stat DTOs come from
 * io.lanrara.cms.board.data, and these share simple names with the io.lanrara.cms.statistic.data
 * types used by CmsStatisticEndpoint, so the imports decide which class a route returns.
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

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;

/**
 * Routes of CmsBoardStatisticController.
 */
public interface CmsBoardStatisticEndpoint {

    @GetMapping("/cms/statistics/board/boards")
    ResponseEntity<ResponseListWrapper<BoardStatDTO, BoardStatSearchForm>> statBoards(@ModelAttribute BoardStatSearchForm searchForm);

    @GetMapping("/cms/statistics/board/articles")
    ResponseEntity<ResponseListWrapper<ArticleStatDTO, ArticleStatSearchForm>> statArticles(@ModelAttribute ArticleStatSearchForm searchForm);

    @GetMapping("/cms/statistics/board/comments")
    ResponseEntity<ResponseListWrapper<CommentStatDTO, CommentStatSearchForm>> statComments(@ModelAttribute CommentStatSearchForm searchForm);

    @GetMapping("/cms/statistics/board/article-counts")
    ResponseEntity<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> getArticleCounts(@ModelAttribute StatisticCountSearchForm searchForm);

    /**
     * The path says approval-counts while the method is getShouldApproveArticleCounts, so HTTP
     * callers go by the path and Java code by the name.
     */
    @GetMapping("/cms/statistics/board/approval-counts")
    ResponseEntity<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> getShouldApproveArticleCounts(@ModelAttribute StatisticCountSearchForm searchForm);

    @GetMapping("/cms/statistics/board/comment-counts")
    ResponseEntity<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> getCommentCounts(@ModelAttribute StatisticCountSearchForm searchForm);

    /**
     * The daily routes return ItemDailyCountDTO rows but take the same StatisticCountSearchForm as
     * the total-count routes above.
     */
    @GetMapping("/cms/statistics/board/article-daily-counts")
    ResponseEntity<ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm>> getArticleDailyCounts(@ModelAttribute StatisticCountSearchForm searchForm);

    @GetMapping("/cms/statistics/board/comment-daily-counts")
    ResponseEntity<ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm>> getCommentDailyCounts(@ModelAttribute StatisticCountSearchForm searchForm);
}
