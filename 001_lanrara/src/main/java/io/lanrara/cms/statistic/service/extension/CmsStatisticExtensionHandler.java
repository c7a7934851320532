/*
 * Declares statistics hooks an extension can implement for the CMS: board, article, comment and
 * follower statistics, plus typed and daily counts for articles, articles awaiting approval,
 * comments, whistles and inquiries. Each hook receives an ExtensionResultHolder typed to a
 * ResponseListWrapper that pairs a result DTO with its search form, and answers with an
 * ExtensionResultStatusType.
 */
package io.lanrara.cms.statistic.service.extension;

import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.cms.statistic.data.ArticleStatDTO;
import io.lanrara.cms.statistic.data.ArticleStatSearchForm;
import io.lanrara.cms.statistic.data.BoardStatDTO;
import io.lanrara.cms.statistic.data.BoardStatSearchForm;
import io.lanrara.cms.statistic.data.CommentStatDTO;
import io.lanrara.cms.statistic.data.CommentStatSearchForm;
import io.lanrara.cms.statistic.data.FollowerStatDTO;
import io.lanrara.cms.statistic.data.FollowerStatSearchForm;
import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.statistic.data.ItemDailyCountDTO;
import io.lanrara.common.statistic.data.StatisticCountSearchForm;
import io.lanrara.common.statistic.data.TypedCountDTO;
import io.lanrara.common.web.response.ResponseListWrapper;

/**
 * Extending ExtensionHandler lets CmsStatisticExtensionManager, which is typed to this interface,
 * manage its implementations.
 */
public interface CmsStatisticExtensionHandler extends ExtensionHandler {

    /**
     * The only method here that declares a checked exception, so a BoardServiceException reaches
     * the caller rather than being expressed through the returned status.
     */
    ExtensionResultStatusType statBoards(ExtensionResultHolder<ResponseListWrapper<BoardStatDTO, BoardStatSearchForm>> result) throws BoardServiceException;

    ExtensionResultStatusType statArticles(ExtensionResultHolder<ResponseListWrapper<ArticleStatDTO, ArticleStatSearchForm>> result);

    ExtensionResultStatusType statComments(ExtensionResultHolder<ResponseListWrapper<CommentStatDTO, CommentStatSearchForm>> result);

    ExtensionResultStatusType statFollowers(ExtensionResultHolder<ResponseListWrapper<FollowerStatDTO, FollowerStatSearchForm>> result);

    /**
     * The typed-count methods use the same StatisticCountSearchForm as the daily-count methods;
     * only the element type differs, TypedCountDTO here versus ItemDailyCountDTO.
     */
    ExtensionResultStatusType getArticleCounts(ExtensionResultHolder<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> result);

    ExtensionResultStatusType getShouldApproveArticleCounts(ExtensionResultHolder<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> result);

    ExtensionResultStatusType getCommentCounts(ExtensionResultHolder<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> result);

    ExtensionResultStatusType getArticleDailyCounts(ExtensionResultHolder<ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm>> result);

    ExtensionResultStatusType getCommentDailyCounts(ExtensionResultHolder<ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm>> result);

    /**
     * Whistles and inquiries follow the same pairing as articles and comments: one typed-count
     * method and one daily-count method, both with the same search form.
     */
    ExtensionResultStatusType getWhistleCounts(ExtensionResultHolder<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> result);

    ExtensionResultStatusType getWhistleDailyCounts(ExtensionResultHolder<ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm>> result);

    ExtensionResultStatusType getInquiryCounts(ExtensionResultHolder<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> result);

    ExtensionResultStatusType getInquiryDailyCounts(ExtensionResultHolder<ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm>> result);
}
