/*
 * Provides board statistics over REST by implementing CmsBoardStatisticEndpoint. The handlers fall
 * into two groups. The first gives statistics for boards, articles and comments, each with its own
 * search form and DTO. The second runs count queries that all take a StatisticCountSearchForm and
 * return either accumulated TypedCountDTO rows or ItemDailyCountDTO day-by-day rows. Every handler
 * returns the CmsBoardStatisticManageService list response unchanged. The class-level @Secured
 * names only ROLE_CMS_GROUP, so ROLE_USER alone, which BoardController accepts, is not listed
 * here.
 */
package io.lanrara.cms.board.controller;

import io.lanrara.cms.board.data.ArticleStatDTO;
import io.lanrara.cms.board.data.ArticleStatSearchForm;
import io.lanrara.cms.board.data.BoardStatDTO;
import io.lanrara.cms.board.data.BoardStatSearchForm;
import io.lanrara.cms.board.data.CommentStatDTO;
import io.lanrara.cms.board.data.CommentStatSearchForm;
import io.lanrara.cms.statistic.service.CmsBoardStatisticManageService;
import io.lanrara.common.documentation.RestDocument;
import io.lanrara.common.statistic.data.ItemDailyCountDTO;
import io.lanrara.common.statistic.data.StatisticCountSearchForm;
import io.lanrara.common.statistic.data.TypedCountDTO;
import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.endpoint.cms.CmsBoardStatisticEndpoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.annotation.Secured;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Secured("ROLE_CMS_GROUP")
@RestDocument(project = "Board", value = "통계")
@ConditionalExcludeScan
public class CmsBoardStatisticController implements CmsBoardStatisticEndpoint {

    private static final Logger log = LoggerFactory.getLogger(CmsBoardStatisticController.class);

    /**
     * Protected rather than private, so a subclass can call the same statistics service directly.
     */
    protected final CmsBoardStatisticManageService service;

    /**
     * Constructor injection; the service is fixed for the life of the controller.
     */
    public CmsBoardStatisticController(CmsBoardStatisticManageService service) {
        this.service = service;
    }

    /******************************************
     * for board stat
     ******************************************/

    /**
     * 게시판 통계
     *
     * @param searchForm
     * @return
     */
    public ResponseEntity<ResponseListWrapper<BoardStatDTO, BoardStatSearchForm>> statBoards(BoardStatSearchForm searchForm) {
        // The list wrapper pairs the BoardStatDTO rows with the BoardStatSearchForm type they were
        // requested with; the article and comment variants below follow the same pattern with
        // their own types.
        return this.service.statBoards(searchForm);
    }

    /**
     * 게시글 통계
     *
     * @param searchForm
     * @return
     */
    public ResponseEntity<ResponseListWrapper<ArticleStatDTO, ArticleStatSearchForm>> statArticles(ArticleStatSearchForm searchForm) {
        return this.service.statArticles(searchForm);
    }

    /**
     * 댓글 통계
     *
     * @param searchForm
     * @return
     */
    public ResponseEntity<ResponseListWrapper<CommentStatDTO, CommentStatSearchForm>> statComments(CommentStatSearchForm searchForm) {
        return this.service.statComments(searchForm);
    }

    /******************************************
     * for statistics count
     ******************************************/

    /**
     * 게시글 count(accumulation)
     *
     * @param searchForm
     * @return
     */
    public ResponseEntity<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> getArticleCounts(StatisticCountSearchForm searchForm) {
        // Returns accumulated TypedCountDTO rows. getArticleDailyCounts takes the same form type
        // but returns ItemDailyCountDTO rows for a per-day series instead.
        return this.service.getArticleCounts(searchForm);
    }
    /**
     * 승인 필요 게시글 count(accumulation)
     *
     * @param searchForm
     * @return
     */
    public ResponseEntity<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> getShouldApproveArticleCounts(StatisticCountSearchForm searchForm) {
        // Shares the form and result types of getArticleCounts but calls its own service method,
        // so the approval filtering lives in that method.
        return this.service.getShouldApproveArticleCounts(searchForm);
    }

    /**
     * 댓글 count(accumulation)
     *
     * @param searchForm
     * @return
     */
    public ResponseEntity<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> getCommentCounts(StatisticCountSearchForm searchForm) {
        // Same accumulated-count shape as the article variant, applied to comments by a separate
        // service method.
        return this.service.getCommentCounts(searchForm);
    }

    /**
     * 게시글 daily 추이
     *
     * @param searchForm
     * @return
     */
    public ResponseEntity<ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm>> getArticleDailyCounts(StatisticCountSearchForm searchForm) {
        return this.service.getArticleDailyCounts(searchForm);
    }
    /**
     * 댓글 daily 추이
     *
     * @param searchForm
     * @return
     */
    public ResponseEntity<ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm>> getCommentDailyCounts(StatisticCountSearchForm searchForm) {
        // Per-day comment series; pairs with getCommentCounts the way getArticleDailyCounts pairs
        // with getArticleCounts.
        return this.service.getCommentDailyCounts(searchForm);
    }
}
