/*
 * Declares the board statistic operations behind CmsBoardStatisticExtensionManager: board, article
 * and comment rankings over a date range, per-type counts and daily counts. Each method takes an
 * ExtensionResultHolder whose result is a ResponseListWrapper that already carries its search
 * form. An implementation reads that form, adds DTO rows, sets the total count and page count, and
 * returns a status, as the JPA handler does with HANDLED.
 */
package io.lanrara.cms.statistic.service.extension;

import io.lanrara.cms.board.data.ArticleStatDTO;
import io.lanrara.cms.board.data.ArticleStatSearchForm;
import io.lanrara.cms.board.data.BoardStatDTO;
import io.lanrara.cms.board.data.BoardStatSearchForm;
import io.lanrara.cms.board.data.CommentStatDTO;
import io.lanrara.cms.board.data.CommentStatSearchForm;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.statistic.data.ItemDailyCountDTO;
import io.lanrara.common.statistic.data.StatisticCountSearchForm;
import io.lanrara.common.statistic.data.TypedCountDTO;
import io.lanrara.common.web.response.ResponseListWrapper;

public interface CmsBoardStatisticExtensionHandler extends ExtensionHandler {

    /**
     * This is the only operation here that declares BoardServiceException, so callers of
     * statBoards must handle it.
     */
    ExtensionResultStatusType statBoards(ExtensionResultHolder<ResponseListWrapper<BoardStatDTO, BoardStatSearchForm>> erh) throws BoardServiceException;

    ExtensionResultStatusType statArticles(ExtensionResultHolder<ResponseListWrapper<ArticleStatDTO, ArticleStatSearchForm>> erh);

    ExtensionResultStatusType statComments(ExtensionResultHolder<ResponseListWrapper<CommentStatDTO, CommentStatSearchForm>> erh);

    ExtensionResultStatusType getArticleCounts(ExtensionResultHolder<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> erh);

    /**
     * The JPA implementation filters these counts by service ids and start date only, without
     * aliases.
     */
    ExtensionResultStatusType getShouldApproveArticleCounts(ExtensionResultHolder<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> erh);

    ExtensionResultStatusType getCommentCounts(ExtensionResultHolder<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> erh);

    ExtensionResultStatusType getArticleDailyCounts(ExtensionResultHolder<ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm>> erh);

    ExtensionResultStatusType getCommentDailyCounts(ExtensionResultHolder<ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm>> erh);

}
