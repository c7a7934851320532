/*
 * Answers CMS statistics requests by reading the search form already held in each
 * ExtensionResultHolder's result wrapper, running one repository query with that form's dates and
 * filters, and writing the rows back into the same wrapper as DTOs. Each method that returns ends
 * the same way: a null or empty result sets total count and total page to 0, and any other result
 * puts every row on a single page with total count equal to the row count, then reports HANDLED.
 * The article and comment rankings also number their rows from 1 and look up each author to fill
 * in the login name and any missing nickname. Callers must supply the wrapper with its search form
 * and dates set, because the handler reads them and never creates them.
 */
package io.lanrara.cms.statistic.service.extension;

import io.lanrara.cms.board.dao.ArticleRepository;
import io.lanrara.cms.board.dao.BoardRepository;
import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.cms.comment.dao.CommentRepository;
import io.lanrara.cms.inquiry.dao.InquiryRepository;
import io.lanrara.cms.board.data.ArticleStat;
import io.lanrara.cms.statistic.data.ArticleStatDTO;
import io.lanrara.cms.statistic.data.ArticleStatSearchForm;
import io.lanrara.cms.board.data.BoardStat;
import io.lanrara.cms.statistic.data.BoardStatDTO;
import io.lanrara.cms.statistic.data.BoardStatSearchForm;
import io.lanrara.cms.board.data.CommentStat;
import io.lanrara.cms.statistic.data.CommentStatDTO;
import io.lanrara.cms.statistic.data.CommentStatSearchForm;
import io.lanrara.cms.statistic.data.FollowerStat;
import io.lanrara.cms.statistic.data.FollowerStatDTO;
import io.lanrara.cms.statistic.data.FollowerStatSearchForm;
import io.lanrara.cms.subscriber.dao.SubscriberRepository;
import io.lanrara.cms.whistle.dao.WhistleRepository;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.statistic.data.ItemDailyCount;
import io.lanrara.common.statistic.data.ItemDailyCountDTO;
import io.lanrara.common.statistic.data.StatisticCountSearchForm;
import io.lanrara.common.statistic.data.TypedCount;
import io.lanrara.common.statistic.data.TypedCountDTO;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.StringUtil;
import io.lanrara.common.web.response.ResponseListWrapper;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Registered with the manager named rcmCmsStatisticExtensionManager at priority 100; how that
 * priority ranks this handler against others is decided by the manager.
 */
@RegisterExtensionHandler(manager = "rcmCmsStatisticExtensionManager", priority = 100)
public class JpaCmsStatisticExtensionHandler implements CmsStatisticExtensionHandler {

    /**
     * Board statistics source, used only by statBoards.
     */
    protected final BoardRepository repository;

    /**
     * Article queries behind statArticles, getArticleCounts, getShouldApproveArticleCounts and
     * getArticleDailyCounts.
     */
    protected final ArticleRepository articleRepository;

    /**
     * Comment queries behind statComments, getCommentCounts and getCommentDailyCounts.
     */
    protected final CommentRepository commentRepository;

    /**
     * Source of the follower ranking in statFollowers.
     */
    protected final SubscriberRepository subscriberRepository;

    /**
     * Inquiry totals and daily counts for getInquiryCounts and getInquiryDailyCounts.
     */
    protected final InquiryRepository inquiryRepository;

    /**
     * Whistle totals and daily counts for getWhistleCounts and getWhistleDailyCounts.
     */
    protected final WhistleRepository whistleRepository;

    /**
     * Builds per-date board statistics, each row holding a date with its article and comment
     * counts, for one board named by a composite identifier. It throws instead of returning an
     * empty list when the identifier is missing or lacks the separator.
     */
    @Override
    public ExtensionResultStatusType statBoards(
            final ExtensionResultHolder<ResponseListWrapper<BoardStatDTO, BoardStatSearchForm>> erh)
            throws BoardServiceException {
        final ResponseListWrapper<BoardStatDTO, BoardStatSearchForm> listWrapper = erh.getResult();
        final BoardStatSearchForm searchForm = listWrapper.getSearchForm();
        final String boardIdentifier = searchForm.getBoardIdentifier();
        // The identifier must be non-empty and contain "||". A null, empty or separator-free value
        // falls to the else branch and raises REQUIRED_SERVICE_ID.
        if (!StringUtils.isEmpty(boardIdentifier) && StringUtils.contains(boardIdentifier, "||")) {
            // Splits around the separator. For example, "blog||7" gives service id "blog" and
            // service entity id "7", which become the first two query arguments.
            final String serviceId = StringUtil.subStringBefore(boardIdentifier, "||");
            final String serviceEntityId = StringUtil.subStringAfter(boardIdentifier, "||");
            // Both dates are passed to the query as their toString form, so getDateAt and
            // getDateAtUntil must be non-null.
            final String dateAt = searchForm.getDateAt().toString();
            final String dateAtUntil = searchForm.getDateAtUntil().toString();
            final List<BoardStat> stats = repository.statBoards(serviceId, serviceEntityId, dateAt, dateAtUntil);
            if (CollectionUtils.isEmpty(stats)) {
                listWrapper.setTotalCount(0);
                listWrapper.setTotalPage(0);
            } else {
                // Every row goes on one page with no paging, so the page count is 1 whenever at
                // least one row exists.
                listWrapper.setTotalPage(1);
                listWrapper.setTotalCount(stats.size());
                for (final BoardStat stat : stats) {
                    listWrapper.addListItem(new BoardStatDTO(stat.getDateAt(), stat.getArticleCount(), stat.getCommentCount()));
                }
            }
            return ExtensionResultStatusType.HANDLED;
        } else {
            throw new BoardServiceException(BoardServiceErrorType.REQUIRED_SERVICE_ID);
        }
    }

    /**
     * Ranks articles by one measure chosen by the form's article stat type. READ, COMMENT and
     * FEEDBACK each pick their own repository query, and every query takes the same service id,
     * service alias and date range.
     */
    @Override
    public ExtensionResultStatusType statArticles(
            final ExtensionResultHolder<ResponseListWrapper<ArticleStatDTO, ArticleStatSearchForm>> erh) {
        final ResponseListWrapper<ArticleStatDTO, ArticleStatSearchForm> listWrapper = erh.getResult();
        final ArticleStatSearchForm searchForm = listWrapper.getSearchForm();
        final String dateAt = searchForm.getDateAt().toString();
        final String dateAtUntil = searchForm.getDateAtUntil().toString();
        final String serviceId = searchForm.getServiceId();
        List<ArticleStat> stats = null;
        // Switching on a String throws NullPointerException when the type is null. Any value other
        // than the three cases leaves stats null, so the empty branch below reports zero rows.
        switch (searchForm.getArticleStatType()) {
            case "READ":
                stats = articleRepository.statArticleViewCounts(serviceId, searchForm.getServiceAlias(), dateAt, dateAtUntil);
                break;
            case "COMMENT":
                stats = articleRepository.statArticleComments(serviceId, searchForm.getServiceAlias(), dateAt, dateAtUntil);
                break;
            case "FEEDBACK":
                stats = articleRepository.statArticleFeedbacks(serviceId, searchForm.getServiceAlias(), dateAt, dateAtUntil);
                break;
        }
        if (CollectionUtils.isNotEmpty(stats)) {
            listWrapper.setTotalCount(stats.size());
            listWrapper.setTotalPage(1);
            // Rank numbers start at 1 and rise by one per row in the order the repository returned
            // them, so the query's ordering decides the ranking.
            int rowNumber = 1;
            for (final ArticleStat stat : stats) {
                final Long articleId = stat.getArticleId();
                final String title = stat.getTitle();
                final String serviceEntityId = stat.getServiceEntityId();
                String nickname = stat.getNickname();
                final String userId = stat.getUserId();
                User user = null;
                // The user lookup runs only for a non-empty user id. Rows without one keep a null
                // login name and whatever nickname the stat row carried.
                if (StringUtils.isNotEmpty(userId)) {
                    user = UserServiceHelper.getUserData(userId);
                }
                final String loginName = user == null ? null : user.getLoginName();
                // The stat row's own nickname takes priority, and the looked-up user's nickname is
                // used only when that one is null or empty. For example, a row with nickname ""
                // whose user has nickname "alpha" is shown as "alpha".
                if (StringUtils.isEmpty(nickname) && user != null) {
                    nickname = user.getNickname();
                }
                final Long boardId = stat.getBoardId();
                final String boardName = stat.getBoardName();
                final Integer count = stat.getCount();
                // The service id placed in each DTO comes from the search form, not from the stat
                // row, so every row repeats the requested service id.
                final ArticleStatDTO dto =
                        new ArticleStatDTO(articleId, rowNumber++, title, boardId, boardName, userId, serviceId,
                                           serviceEntityId, loginName, nickname, count);
                listWrapper.addListItem(dto);
            }
        } else {
            listWrapper.setTotalCount(0);
            listWrapper.setTotalPage(0);
        }
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Ranks comments by one measure chosen by the form's comment stat type: child comments for
     * COMMENT, feedbacks for FEEDBACK. Author lookup and row numbering follow the same steps as
     * statArticles.
     */
    @Override
    public ExtensionResultStatusType statComments(
            final ExtensionResultHolder<ResponseListWrapper<CommentStatDTO, CommentStatSearchForm>> erh) {
        final ResponseListWrapper<CommentStatDTO, CommentStatSearchForm> listWrapper = erh.getResult();
        final CommentStatSearchForm searchForm = listWrapper.getSearchForm();
        final String dateAt = searchForm.getDateAt().toString();
        final String dateAtUntil = searchForm.getDateAtUntil().toString();
        final String serviceId = searchForm.getServiceId();
        List<CommentStat> stats = null;
        // Only COMMENT and FEEDBACK are handled here, with no READ case. A null type throws
        // NullPointerException, and any other value leaves stats null, which gives an empty
        // result.
        switch (searchForm.getCommentStatType()) {
            case "COMMENT":
                // The two comment queries take their arguments in different orders. Here the alias
                // comes last, while in statCommentFeedbacks it comes first, so the argument order
                // must match each repository signature when either call is edited.
                stats = commentRepository.statCommentChildComments(serviceId, dateAt, dateAtUntil, searchForm.getServiceAlias());
                break;
            case "FEEDBACK":
                stats = commentRepository.statCommentFeedbacks(searchForm.getServiceAlias(), serviceId, dateAt, dateAtUntil);
                break;
        }
        if (CollectionUtils.isEmpty(stats)) {
            listWrapper.setTotalPage(0);
            listWrapper.setTotalCount(0);
        } else {
            listWrapper.setTotalCount(stats.size());
            listWrapper.setTotalPage(1);
            int rowNumber = 1;
            // Each row gets its rank from rowNumber in query order. The login name and a fallback
            // nickname come from UserServiceHelper only when the row has a non-empty user id.
            for (final CommentStat stat : stats) {
                final Long commentId = stat.getCommentId();
                final String content = stat.getContent();
                final String title = stat.getTitle();
                final String boardName = stat.getBoardName();
                final String serviceEntityId = stat.getServiceEntityId();
                String nickname = stat.getNickname();
                final String userId = stat.getUserId();
                User user = null;
                if (StringUtils.isNotEmpty(userId)) {
                    user = UserServiceHelper.getUserData(userId);
                }
                final String loginName = user == null ? null : user.getLoginName();
                if (StringUtils.isEmpty(nickname) && user != null) {
                    nickname = user.getNickname();
                }
                final Long articleId = stat.getArticleId();
                final Long boardId = stat.getBoardId();
                final Integer count = stat.getCount();
                final CommentStatDTO dto =
                        new CommentStatDTO(commentId, rowNumber++, content, title, boardName, serviceId, serviceEntityId,
                                           userId, loginName, articleId, boardId, nickname, count);
                listWrapper.addListItem(dto);
            }
        }
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Lists followers by date range alone, with no service filter. Login name and nickname come
     * straight from each stat row, with no user lookup, and rank numbers start at 1 in query
     * order.
     */
    @Override
    public ExtensionResultStatusType statFollowers(
            final ExtensionResultHolder<ResponseListWrapper<FollowerStatDTO, FollowerStatSearchForm>> erh) {
        final ResponseListWrapper<FollowerStatDTO, FollowerStatSearchForm> listWrapper = erh.getResult();
        final FollowerStatSearchForm searchForm = listWrapper.getSearchForm();
        final String dateAt = searchForm.getDateAt().toString();
        final String dateAtUntil = searchForm.getDateAtUntil().toString();
        final List<FollowerStat> stats = subscriberRepository.statFollowers(dateAt, dateAtUntil);
        if (CollectionUtils.isEmpty(stats)) {
            listWrapper.setTotalPage(0);
            listWrapper.setTotalCount(0);
        } else {
            listWrapper.setTotalCount(stats.size());
            listWrapper.setTotalPage(1);
            int rowNumber = 1;
            for (final FollowerStat stat : stats) {
                listWrapper.addListItem(new FollowerStatDTO(rowNumber++, stat.getUserId(), stat.getLoginName(),
                                                            stat.getNickname(), stat.getCount()));
            }
        }
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Counts articles grouped by type on the single day dateAt, filtered by the form's service ids
     * and by its comma-separated service alias list. The end date is not read.
     */
    @Override
    public ExtensionResultStatusType getArticleCounts(
            final ExtensionResultHolder<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> erh) {
        final ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm> listWrapper = erh.getResult();
        final StatisticCountSearchForm searchForm = listWrapper.getSearchForm();
        final List<String> serviceIds = searchForm.getServiceIds();
        final String dateAt = searchForm.getDateAt().toString();
        // The alias string is split on commas before querying. For example, "news,blog" becomes
        // the two aliases "news" and "blog".
        final List<TypedCount> list = articleRepository.getArticleCounts(serviceIds, StringUtil.split(searchForm.getServiceAlias(), ","), dateAt);
        if (CollectionUtils.isEmpty(list)) {
            listWrapper.setTotalPage(0);
            listWrapper.setTotalCount(0);
        } else {
            listWrapper.setTotalCount(list.size());
            listWrapper.setTotalPage(1);
            // Each TypedCount is wrapped one-to-one in a TypedCountDTO, so the output keeps the
            // repository's order and size.
            for (final TypedCount count : list) {
                listWrapper.addListItem(new TypedCountDTO(count));
            }
        }
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Counts articles waiting for approval, grouped by type, for the given service ids on dateAt.
     * Unlike getArticleCounts, it applies no alias filter.
     */
    @Override
    public ExtensionResultStatusType getShouldApproveArticleCounts(
            final ExtensionResultHolder<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> erh) {
        final ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm> listWrapper = erh.getResult();
        final StatisticCountSearchForm searchForm = listWrapper.getSearchForm();
        final List<String> serviceIds = searchForm.getServiceIds();
        final String dateAt = searchForm.getDateAt().toString();
        final List<TypedCount> list = articleRepository.getShouldApproveArticleCounts(serviceIds, dateAt);
        if (CollectionUtils.isEmpty(list)) {
            listWrapper.setTotalPage(0);
            listWrapper.setTotalCount(0);
        } else {
            listWrapper.setTotalCount(list.size());
            listWrapper.setTotalPage(1);
            for (final TypedCount count : list) {
                listWrapper.addListItem(new TypedCountDTO(count));
            }
        }
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Comment counts by type for the given service ids on the single day dateAt. Only the start
     * date is used, and there is no alias filter.
     */
    @Override
    public ExtensionResultStatusType getCommentCounts(
            final ExtensionResultHolder<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> erh) {
        final ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm> listWrapper = erh.getResult();
        final StatisticCountSearchForm searchForm = listWrapper.getSearchForm();
        final List<String> serviceIds = searchForm.getServiceIds();
        final String dateAt = searchForm.getDateAt().toString();
        final List<TypedCount> list = commentRepository.getCommentCounts(serviceIds, dateAt);
        if (CollectionUtils.isEmpty(list)) {
            listWrapper.setTotalPage(0);
            listWrapper.setTotalCount(0);
        } else {
            listWrapper.setTotalCount(list.size());
            listWrapper.setTotalPage(1);
            for (final TypedCount count : list) {
                listWrapper.addListItem(new TypedCountDTO(count));
            }
        }
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Per-day article counts across the date range for the given service ids and the comma-split
     * alias list. Each ItemDailyCount maps one-to-one to an ItemDailyCountDTO in repository order.
     */
    @Override
    public ExtensionResultStatusType getArticleDailyCounts(
            final ExtensionResultHolder<ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm>> erh) {
        final ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm> listWrapper = erh.getResult();
        final StatisticCountSearchForm searchForm = listWrapper.getSearchForm();
        final List<String> serviceIds = searchForm.getServiceIds();
        final String dateAt = searchForm.getDateAt().toString();
        final String dateAtUntil = searchForm.getDateAtUntil().toString();
        final List<ItemDailyCount> list = articleRepository.getArticleDailyCounts(serviceIds, StringUtil.split(searchForm.getServiceAlias(), ","), dateAt, dateAtUntil);
        if (CollectionUtils.isEmpty(list)) {
            listWrapper.setTotalPage(0);
            listWrapper.setTotalCount(0);
        } else {
            listWrapper.setTotalCount(list.size());
            listWrapper.setTotalPage(1);
            for (final ItemDailyCount count : list) {
                listWrapper.addListItem(new ItemDailyCountDTO(count));
            }
        }
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Per-day comment counts across the date range for the given service ids. Unlike the article
     * version, it passes no alias list.
     */
    @Override
    public ExtensionResultStatusType getCommentDailyCounts(
            final ExtensionResultHolder<ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm>> erh) {
        final ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm> listWrapper = erh.getResult();
        final StatisticCountSearchForm searchForm = listWrapper.getSearchForm();
        final List<String> serviceIds = searchForm.getServiceIds();
        final String dateAt = searchForm.getDateAt().toString();
        final String dateAtUntil = searchForm.getDateAtUntil().toString();
        final List<ItemDailyCount> list = commentRepository.getDailyCommentCounts(serviceIds, dateAt, dateAtUntil);
        if (CollectionUtils.isEmpty(list)) {
            listWrapper.setTotalPage(0);
            listWrapper.setTotalCount(0);
        } else {
            listWrapper.setTotalCount(list.size());
            listWrapper.setTotalPage(1);
            for (final ItemDailyCount count : list) {
                listWrapper.addListItem(new ItemDailyCountDTO(count));
            }
        }
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Whistle counts by type over the date range. The form's service ids and aliases are ignored,
     * so the totals are not limited to any service.
     */
    @Override
    public ExtensionResultStatusType getWhistleCounts(
            final ExtensionResultHolder<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> erh) {
        final ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm> listWrapper = erh.getResult();
        final StatisticCountSearchForm searchForm = listWrapper.getSearchForm();
        final String dateAt = searchForm.getDateAt().toString();
        final String dateAtUntil = searchForm.getDateAtUntil().toString();
        final List<TypedCount> list = whistleRepository.statWhistles(dateAt, dateAtUntil);
        if (CollectionUtils.isEmpty(list)) {
            listWrapper.setTotalPage(0);
            listWrapper.setTotalCount(0);
        } else {
            listWrapper.setTotalCount(list.size());
            listWrapper.setTotalPage(1);
            for (final TypedCount count : list) {
                listWrapper.addListItem(new TypedCountDTO(count));
            }
        }
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Per-day whistle counts over the date range, with no service filter, using the same empty and
     * single-page handling as the other daily counts.
     */
    @Override
    public ExtensionResultStatusType getWhistleDailyCounts(
            final ExtensionResultHolder<ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm>> erh) {
        final ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm> listWrapper = erh.getResult();
        final StatisticCountSearchForm searchForm = listWrapper.getSearchForm();
        final String dateAt = searchForm.getDateAt().toString();
        final String dateAtUntil = searchForm.getDateAtUntil().toString();
        final List<ItemDailyCount> list = whistleRepository.getWhistleDailyCounts(dateAt, dateAtUntil);
        if (CollectionUtils.isEmpty(list)) {
            listWrapper.setTotalPage(0);
            listWrapper.setTotalCount(0);
        } else {
            listWrapper.setTotalCount(list.size());
            listWrapper.setTotalPage(1);
            for (final ItemDailyCount count : list) {
                listWrapper.addListItem(new ItemDailyCountDTO(count));
            }
        }
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Inquiry counts by type over the date range. No service id or alias is passed, so all
     * inquiries in the range are counted.
     */
    @Override
    public ExtensionResultStatusType getInquiryCounts(
            final ExtensionResultHolder<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> erh) {
        final ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm> listWrapper = erh.getResult();
        final StatisticCountSearchForm searchForm = listWrapper.getSearchForm();
        final String dateAt = searchForm.getDateAt().toString();
        final String dateAtUntil = searchForm.getDateAtUntil().toString();
        final List<TypedCount> list = inquiryRepository.statInquiries(dateAt, dateAtUntil);
        if (CollectionUtils.isEmpty(list)) {
            listWrapper.setTotalPage(0);
            listWrapper.setTotalCount(0);
        } else {
            listWrapper.setTotalCount(list.size());
            listWrapper.setTotalPage(1);
            for (final TypedCount count : list) {
                listWrapper.addListItem(new TypedCountDTO(count));
            }
        }
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Per-day inquiry counts over the date range. No service filter is passed, and each repository
     * row maps one-to-one to an ItemDailyCountDTO.
     */
    @Override
    public ExtensionResultStatusType getInquiryDailyCounts(
            final ExtensionResultHolder<ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm>> erh) {
        final ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm> listWrapper = erh.getResult();
        final StatisticCountSearchForm searchForm = listWrapper.getSearchForm();
        final String dateAt = searchForm.getDateAt().toString();
        final String dateAtUntil = searchForm.getDateAtUntil().toString();
        final List<ItemDailyCount> list = inquiryRepository.statDailyInquiries(dateAt, dateAtUntil);
        if (CollectionUtils.isEmpty(list)) {
            listWrapper.setTotalPage(0);
            listWrapper.setTotalCount(0);
        } else {
            listWrapper.setTotalCount(list.size());
            listWrapper.setTotalPage(1);
            for (final ItemDailyCount count : list) {
                listWrapper.addListItem(new ItemDailyCountDTO(count));
            }
        }
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Receives all six repositories at construction. They are stored in final fields and shared by
     * every request this instance serves.
     */
    public JpaCmsStatisticExtensionHandler(final BoardRepository repository, final ArticleRepository articleRepository,
                                           final CommentRepository commentRepository,
                                           final SubscriberRepository subscriberRepository,
                                           final InquiryRepository inquiryRepository,
                                           final WhistleRepository whistleRepository) {
        this.repository = repository;
        this.articleRepository = articleRepository;
        this.commentRepository = commentRepository;
        this.subscriberRepository = subscriberRepository;
        this.inquiryRepository = inquiryRepository;
        this.whistleRepository = whistleRepository;
    }

}
