/*
 * Exposes CMS statistics as a REST controller implementing CmsStatisticEndpoint. Every method
 * passes its search form straight to CmsStatisticManageService and returns that service's
 * ResponseEntity unchanged, so filtering, paging and building the response all happen in the
 * service. There are three result shapes: board, article, comment and follower statistics, each
 * paired with its own search form type; per-type counts as TypedCountDTO; and per-item daily
 * counts as ItemDailyCountDTO. The last two shapes share StatisticCountSearchForm.
 */
package io.lanrara.cms.statistic.controller;

import io.lanrara.cms.statistic.data.ArticleStatDTO;
import io.lanrara.cms.statistic.data.ArticleStatSearchForm;
import io.lanrara.cms.statistic.data.BoardStatDTO;
import io.lanrara.cms.statistic.data.BoardStatSearchForm;
import io.lanrara.cms.statistic.data.CommentStatDTO;
import io.lanrara.cms.statistic.data.CommentStatSearchForm;
import io.lanrara.cms.statistic.data.FollowerStatDTO;
import io.lanrara.cms.statistic.data.FollowerStatSearchForm;
import io.lanrara.cms.statistic.service.CmsStatisticManageService;
import io.lanrara.common.documentation.RestDocument;
import io.lanrara.common.statistic.data.ItemDailyCountDTO;
import io.lanrara.common.statistic.data.StatisticCountSearchForm;
import io.lanrara.common.statistic.data.TypedCountDTO;
import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.endpoint.cms.CmsStatisticEndpoint;

import lombok.RequiredArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.annotation.Secured;
import org.springframework.web.bind.annotation.RestController;

/**
 * The class-level Secured annotation requires ROLE_CMS_GROUP for every endpoint method below.
 */
@RestController
@Secured("ROLE_CMS_GROUP")
@RestDocument(project = "Board", value = "통계")
@ConditionalExcludeScan
@RequiredArgsConstructor
public class CmsStatisticController implements CmsStatisticEndpoint {

    private static final Logger log = LoggerFactory.getLogger(CmsStatisticController.class);

    /**
     * The one collaborator every endpoint method delegates to; Lombok's constructor sets it.
     */
    protected final CmsStatisticManageService service;

    /**
     * Each statistic list pairs its DTO type with its own search form type in the wrapper, unlike
     * the count methods further down.
     */
    @Override
    public ResponseEntity<ResponseListWrapper<BoardStatDTO, BoardStatSearchForm>> statBoards(BoardStatSearchForm searchForm) {
        return service.statBoards(searchForm);
    }

    @Override
    public ResponseEntity<ResponseListWrapper<ArticleStatDTO, ArticleStatSearchForm>> statArticles(ArticleStatSearchForm searchForm) {
        return service.statArticles(searchForm);
    }

    @Override
    public ResponseEntity<ResponseListWrapper<CommentStatDTO, CommentStatSearchForm>> statComments(CommentStatSearchForm searchForm) {
        return service.statComments(searchForm);
    }

    @Override
    public ResponseEntity<ResponseListWrapper<FollowerStatDTO, FollowerStatSearchForm>> statFollowers(FollowerStatSearchForm searchForm) {
        return service.statFollowers(searchForm);
    }

    /**
     * Count methods return TypedCountDTO rows and share StatisticCountSearchForm, so one form
     * shape filters article, comment, whistle and inquiry counts.
     */
    @Override
    public ResponseEntity<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> getArticleCounts(StatisticCountSearchForm searchForm) {
        return service.getArticleCounts(searchForm);
    }

    /**
     * Uses the same form and result shape as getArticleCounts; only the service method called
     * differs.
     */
    @Override
    public ResponseEntity<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> getShouldApproveArticleCounts(StatisticCountSearchForm searchForm) {
        return service.getShouldApproveArticleCounts(searchForm);
    }

    @Override
    public ResponseEntity<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> getCommentCounts(StatisticCountSearchForm searchForm) {
        return service.getCommentCounts(searchForm);
    }

    /**
     * Daily variants return ItemDailyCountDTO rows for the same StatisticCountSearchForm used by
     * the matching count method.
     */
    @Override
    public ResponseEntity<ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm>> getArticleDailyCounts(StatisticCountSearchForm searchForm) {
        return service.getArticleDailyCounts(searchForm);
    }

    @Override
    public ResponseEntity<ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm>> getCommentDailyCounts(StatisticCountSearchForm searchForm) {
        return service.getCommentDailyCounts(searchForm);
    }

    /**
     * Whistle counts follow the same per-type count shape as the article and comment counts.
     */
    @Override
    public ResponseEntity<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> getWhistleCounts(StatisticCountSearchForm searchForm) {
        return service.getWhistleCounts(searchForm);
    }

    @Override
    public ResponseEntity<ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm>> getWhistleDailyCounts(StatisticCountSearchForm searchForm) {
        return service.getWhistleDailyCounts(searchForm);
    }

    @Override
    public ResponseEntity<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> getInquiryCounts(StatisticCountSearchForm searchForm) {
        return service.getInquiryCounts(searchForm);
    }

    /**
     * Like every other method here, this adds no checks or transformation of its own; any change
     * to the inquiry daily figures belongs in the service.
     */
    @Override
    public ResponseEntity<ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm>> getInquiryDailyCounts(StatisticCountSearchForm searchForm) {
        return service.getInquiryDailyCounts(searchForm);
    }
}
