/*
 * Serves CMS statistics (board, article, comment and follower stats, plus typed and daily counts
 * of articles, comments, whistles and inquiries) by calling the statistics manage service in the
 * same process instead of over the network. Each client method passes its search form unchanged to
 * the manage method of the same name and returns only the body of the ResponseListData it gets
 * back. No state is shared between calls, and no call order is needed.
 */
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
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.endpoint.cms.CmsStatisticClientService;

import lombok.RequiredArgsConstructor;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

/**
 * The expression resolves both properties, each defaulting to false when unset, so this bean is
 * registered only when the CMS microservice flag or the monolithic flag is true.
 */
@Service("rcmCmsStatisticClientService")
@ConditionalOnExpression("${platform.config.microservice.cms:false} || ${platform.config.microservice.monolithic:false}")
@RequiredArgsConstructor
public class CmsStatisticDirectService implements CmsStatisticClientService {
    /**
     * Injected through the Lombok-generated constructor; every method delegates to it.
     */
    protected final CmsStatisticManageService service;

    @Override
    public ResponseListWrapper<BoardStatDTO, BoardStatSearchForm> statBoards(BoardStatSearchForm searchForm) {
        // The search form goes through untouched, so any filtering or paging it carries is applied
        // by the manage service.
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
    public ResponseListWrapper<FollowerStatDTO, FollowerStatSearchForm> statFollowers(FollowerStatSearchForm searchForm) {
        return service.statFollowers(searchForm).getBody();
    }

    @Override
    public ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm> getArticleCounts(StatisticCountSearchForm searchForm) {
        return service.getArticleCounts(searchForm).getBody();
    }

    @Override
    public ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm> getShouldApproveArticleCounts(StatisticCountSearchForm searchForm) {
        // Uses the same form type as getArticleCounts, but the results are the articles counted as
        // needing approval.
        return service.getShouldApproveArticleCounts(searchForm).getBody();
    }

    @Override
    public ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm> getCommentCounts(StatisticCountSearchForm searchForm) {
        return service.getCommentCounts(searchForm).getBody();
    }

    @Override
    public ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm> getArticleDailyCounts(StatisticCountSearchForm searchForm) {
        // Daily methods return ItemDailyCountDTO rows, where the count methods return
        // TypedCountDTO.
        return service.getArticleDailyCounts(searchForm).getBody();
    }

    @Override
    public ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm> getCommentDailyCounts(StatisticCountSearchForm searchForm) {
        return service.getCommentDailyCounts(searchForm).getBody();
    }

    @Override
    public ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm> getWhistleCounts(StatisticCountSearchForm searchForm) {
        return service.getWhistleCounts(searchForm).getBody();
    }

    @Override
    public ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm> getWhistleDailyCounts(StatisticCountSearchForm searchForm) {
        return service.getWhistleDailyCounts(searchForm).getBody();
    }

    @Override
    public ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm> getInquiryCounts(StatisticCountSearchForm searchForm) {
        return service.getInquiryCounts(searchForm).getBody();
    }

    @Override
    public ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm> getInquiryDailyCounts(StatisticCountSearchForm searchForm) {
        // Like the other methods, this adds no checks of its own.
        return service.getInquiryDailyCounts(searchForm).getBody();
    }
}
