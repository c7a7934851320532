package io.lanrara.cms.statistic.service;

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
import io.lanrara.common.web.response.ResponseListData;

/**
 * Every result is a ResponseListData. CmsStatisticDirectService reads only getBody() from it, so
 * any change to the return types must keep a body convertible to the matching ResponseListWrapper.
 * Each method here also needs a same-named delegate there for the client interface to expose it.
 */
public interface CmsStatisticManageService {
    /**
     * 게시판 통계 조회
     *
     * @param searchForm 통계 검색 조건
     * @return 게시판 통계
     */
    ResponseListData<BoardStatDTO, BoardStatSearchForm> statBoards(BoardStatSearchForm searchForm);

    /**
     * 게시글 통계 조회
     *
     * @param searchForm 통계 검색 조건
     * @return 게시글 통계
     */
    ResponseListData<ArticleStatDTO, ArticleStatSearchForm> statArticles(ArticleStatSearchForm searchForm);

    /**
     * 댓글 통계 조회
     *
     * @param searchForm 통계 검색 조건
     * @return 댓글 통계
     */
    ResponseListData<CommentStatDTO, CommentStatSearchForm> statComments(CommentStatSearchForm searchForm);

    /**
     * 팔로워 통계 조회
     *
     * @param searchForm 통계 검색 조건
     * @return 팔로워 통계
     */
    ResponseListData<FollowerStatDTO, FollowerStatSearchForm> statFollowers(FollowerStatSearchForm searchForm);

    /**
     * 사이트별 게시글등록수 조회
     * @param searchForm 검색조건
     * @return 사이트별 게시글등록수
     */
    ResponseListData<TypedCountDTO, StatisticCountSearchForm> getArticleCounts(StatisticCountSearchForm searchForm);

    /**
     * 사이트별 승인필요 게시글 등록수 조회
     * @param searchForm 검색조건
     * @return 사이트별 게시글등록수
     */
    ResponseListData<TypedCountDTO, StatisticCountSearchForm> getShouldApproveArticleCounts(StatisticCountSearchForm searchForm);

    /**
     * 게시판별 댓글수 조회
     * @param searchForm 검색조건
     * @return 게시판별 댓글수
     */
    ResponseListData<TypedCountDTO, StatisticCountSearchForm> getCommentCounts(StatisticCountSearchForm searchForm);

    /**
     * 사이트별 월단위 게시글 작성수 조회
     * @param searchForm 검색조건
     * @return 사이트별 월단위 게시글 작성수
     */
    ResponseListData<ItemDailyCountDTO, StatisticCountSearchForm> getArticleDailyCounts(StatisticCountSearchForm searchForm);

    /**
     * 사이트별 월단위 댓글 작성수 조회
     * @param searchForm 검색조건
     * @return 사이트별 월단위 댓글 작성수
     */
    ResponseListData<ItemDailyCountDTO, StatisticCountSearchForm> getCommentDailyCounts(StatisticCountSearchForm searchForm);

    /**
     * 신고수 조회
     * @param searchForm 검색조건
     */
    ResponseListData<TypedCountDTO, StatisticCountSearchForm> getWhistleCounts(StatisticCountSearchForm searchForm);

    /**
     * Daily series counterpart of getWhistleCounts. It takes the same StatisticCountSearchForm but
     * yields ItemDailyCountDTO rows instead of TypedCountDTO.
     */
    ResponseListData<ItemDailyCountDTO, StatisticCountSearchForm> getWhistleDailyCounts(StatisticCountSearchForm searchForm);
    /**
     * 문의수 조회
     * @param searchForm 검색조건
     */
    ResponseListData<TypedCountDTO, StatisticCountSearchForm> getInquiryCounts(StatisticCountSearchForm searchForm);

    /**
     * Daily series counterpart of getInquiryCounts. It takes the same StatisticCountSearchForm and
     * returns ItemDailyCountDTO rows.
     */
    ResponseListData<ItemDailyCountDTO, StatisticCountSearchForm> getInquiryDailyCounts(StatisticCountSearchForm searchForm);
}
