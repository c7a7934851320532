/*
 * Answers board, article and comment statistic requests with repository queries and copies the
 * rows into the ResponseListWrapper held by each ExtensionResultHolder. Every method follows the
 * same path: read the search form from the wrapper, turn its dates into strings with toString,
 * pick a repository query, then either set the count and page to zero for a null or empty result,
 * or set the row count, one page and one DTO per row. The article and comment rankings also look
 * up each row's user to fill in the login name and a missing nickname. Every method returns
 * HANDLED, even when no rows come back.
 */
package io.lanrara.cms.statistic.service.extension;

import io.lanrara.cms.board.dao.ArticleRepository;
import io.lanrara.cms.board.dao.BoardRepository;
import io.lanrara.cms.board.data.ArticleStat;
import io.lanrara.cms.board.data.ArticleStatDTO;
import io.lanrara.cms.board.data.ArticleStatSearchForm;
import io.lanrara.cms.board.data.BoardStat;
import io.lanrara.cms.board.data.BoardStatDTO;
import io.lanrara.cms.board.data.BoardStatSearchForm;
import io.lanrara.cms.board.data.CommentStat;
import io.lanrara.cms.board.data.CommentStatDTO;
import io.lanrara.cms.board.data.CommentStatSearchForm;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.cms.comment.dao.CommentRepository;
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
 * Joins the board statistic manager through its NAME constant, at priority 100.
 */
@RegisterExtensionHandler(manager = CmsBoardStatisticExtensionManager.NAME, priority = 100)
public class JpaCmsBoardStatisticExtensionHandler implements CmsBoardStatisticExtensionHandler {

  /**
   * Used only by statBoards; articleRepository and commentRepository serve the article and comment
   * methods.
   */
  protected final BoardRepository repository;

  protected final ArticleRepository articleRepository;

  protected final CommentRepository commentRepository;

  /**
   * Lists board statistics between dateAt and dateAtUntil, either for every board or for a single
   * board. Both dates must be set on the form, since toString is called on them directly.
   */
  @Override
  public ExtensionResultStatusType statBoards(ExtensionResultHolder<ResponseListWrapper<BoardStatDTO, BoardStatSearchForm>> erh) throws BoardServiceException {
    ResponseListWrapper<BoardStatDTO, BoardStatSearchForm> listWrapper = erh.getResult();
    BoardStatSearchForm searchForm = listWrapper.getSearchForm();

    String boardIdentifier = searchForm.getBoardIdentifier();
    String serviceAlias = searchForm.getServiceAlias();
    String dateAt = searchForm.getDateAt().toString();
    String dateAtUntil = searchForm.getDateAtUntil().toString();
    List<BoardStat> stats;
    // The literal ALL selects the query over all boards. Any other identifier is read as a
    // serviceId and a serviceEntityId separated by '||'. StringUtils.equals is null-safe, so a
    // null identifier takes the split branch.
    if (StringUtils.equals(boardIdentifier, "ALL")) {
      stats = repository.statBoards(serviceAlias, dateAt, dateAtUntil);
    } else {
      String serviceId = StringUtil.subStringBefore(boardIdentifier, "||");
      String serviceEntityId = StringUtil.subStringAfter(boardIdentifier, "||");
      stats = repository.statBoards(serviceId, serviceEntityId, serviceAlias, dateAt, dateAtUntil);
    }
    // All rows come back in one result, so a non-empty list is reported as a single page whose
    // total count equals the row count; a null or empty list gives zero pages and zero count.
    if (CollectionUtils.isEmpty(stats)) {
      listWrapper.setTotalCount(0);
      listWrapper.setTotalPage(0);
    } else {
      listWrapper.setTotalPage(1);
      listWrapper.setTotalCount(stats.size());
      for (BoardStat stat : stats) {
        listWrapper.addListItem(new BoardStatDTO(stat));
      }
    }
    return ExtensionResultStatusType.HANDLED;
  }

  /**
   * Ranks articles by the measure named in articleStatType: READ for view counts, COMMENT for
   * comments, FEEDBACK for feedbacks. Each row gets a 1-based rank, the author's login name and a
   * nickname.
   */
  @Override
  public ExtensionResultStatusType statArticles(ExtensionResultHolder<ResponseListWrapper<ArticleStatDTO, ArticleStatSearchForm>> erh) {
    ResponseListWrapper<ArticleStatDTO, ArticleStatSearchForm> listWrapper = erh.getResult();
    ArticleStatSearchForm searchForm = listWrapper.getSearchForm();
    String dateAt = searchForm.getDateAt().toString();
    String dateAtUntil = searchForm.getDateAtUntil().toString();
    String serviceId = searchForm.getServiceId();
    String serviceAlias = searchForm.getServiceAlias();
    List<ArticleStat> stats = null;
    // There is no default branch: any other type leaves stats null, which the isNotEmpty check
    // below treats as no rows. articleStatType must not be null, because switching on a null
    // String throws NullPointerException.
    switch (searchForm.getArticleStatType()) {
    case "READ":
      stats = articleRepository.statArticleViewCounts(serviceId, serviceAlias, dateAt, dateAtUntil);
      break;
    case "COMMENT":
      stats = articleRepository.statArticleComments(serviceId, serviceAlias, dateAt, dateAtUntil);
      break;
    case "FEEDBACK":
      stats = articleRepository.statArticleFeedbacks(serviceId, serviceAlias, dateAt, dateAtUntil);
      break;
    }
    if (CollectionUtils.isNotEmpty(stats)) {
      listWrapper.setTotalCount(stats.size());
      listWrapper.setTotalPage(1);

      // The rank follows the repository's row order: the first row is 1, the second is 2, and so
      // on.
      int rowNumber = 1;
      for (ArticleStat stat : stats) {
        Long articleId = stat.getArticleId();
        String title = stat.getTitle();
        String serviceEntityId = stat.getServiceEntityId();
        String nickname = stat.getNickname();
        String userId = stat.getUserId();
        // The user is looked up once for each row that has a userId; rows without one keep a null
        // login name and whatever nickname the stat carried.
        User user = null;
        if (StringUtils.isNotEmpty(userId)) {
          user = UserServiceHelper.getUserData(userId);
        }
        String loginName = (user == null) ? null : user.getLoginName();
        // The nickname stored on the stat takes precedence; the user's nickname is used only when
        // the stat's nickname is null or empty and a user was found.
        if (StringUtils.isEmpty(nickname) && user != null) {
          nickname = user.getNickname();
        }
        Long boardId = stat.getBoardId();
        String boardName = stat.getBoardName();
        Integer count = stat.getCount();
        // serviceId comes from the search form, not the row, so every DTO in one response carries
        // the same serviceId.
        ArticleStatDTO dto = new ArticleStatDTO(articleId, rowNumber++, title, boardId, boardName, userId, serviceId, serviceEntityId, loginName, nickname, count);
        listWrapper.addListItem(dto);
      }
    } else {
      listWrapper.setTotalCount(0);
      listWrapper.setTotalPage(0);
    }
    return ExtensionResultStatusType.HANDLED;
  }

  /**
   * Ranks comments by child comments (COMMENT) or by feedbacks (FEEDBACK). Rows are built as in
   * statArticles, with the comment content and its article and board ids added.
   */
  @Override
  public ExtensionResultStatusType statComments(ExtensionResultHolder<ResponseListWrapper<CommentStatDTO, CommentStatSearchForm>> erh) {
    ResponseListWrapper<CommentStatDTO, CommentStatSearchForm> listWrapper = erh.getResult();
    CommentStatSearchForm searchForm = listWrapper.getSearchForm();
    String dateAt = searchForm.getDateAt().toString();
    String dateAtUntil = searchForm.getDateAtUntil().toString();
    String serviceId = searchForm.getServiceId();
    String serviceAlias = searchForm.getServiceAlias();
    List<CommentStat> stats = null;
    // Any other type leaves stats null and yields an empty result; a null type throws, as in
    // statArticles.
    switch (searchForm.getCommentStatType()) {
    case "COMMENT":
      // The two comment queries take their arguments in different orders: serviceAlias is last
      // here but first in statCommentFeedbacks.
      stats = commentRepository.statCommentChildComments(serviceId, dateAt, dateAtUntil, serviceAlias);
      break;
    case "FEEDBACK":
      stats = commentRepository.statCommentFeedbacks(serviceAlias, serviceId, dateAt, dateAtUntil);
      break;
    }
    if (CollectionUtils.isEmpty(stats)) {
      listWrapper.setTotalPage(0);
      listWrapper.setTotalCount(0);
    } else {
      listWrapper.setTotalCount(stats.size());
      listWrapper.setTotalPage(1);
      int rowNumber = 1;
      for (CommentStat stat : stats) {
        Long commentId = stat.getCommentId();
        String content = stat.getContent();
        String title = stat.getTitle();
        String boardName = stat.getBoardName();
        String serviceEntityId = stat.getServiceEntityId();
        String nickname = stat.getNickname();
        String userId = stat.getUserId();
        User user = null;
        if (StringUtils.isNotEmpty(userId)) {
          user = UserServiceHelper.getUserData(userId);
        }
        String loginName = (user == null) ? null : user.getLoginName();
        if (StringUtils.isEmpty(nickname) && user != null) {
          nickname = user.getNickname();
        }
        Long articleId = stat.getArticleId();
        Long boardId = stat.getBoardId();
        Integer count = stat.getCount();
        CommentStatDTO dto = new CommentStatDTO(commentId, rowNumber++, content, title, boardName, serviceId, serviceEntityId, userId, loginName, articleId, boardId, nickname, count);
        listWrapper.addListItem(dto);
      }
    }
    return ExtensionResultStatusType.HANDLED;
  }

  /**
   * Counts articles per type for the given service ids and aliases as of dateAt; no end date is
   * used. The comma-separated serviceAlias string is split into a list before the query.
   */
  @Override
  public ExtensionResultStatusType getArticleCounts(ExtensionResultHolder<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> erh) {
    ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm> listWrapper = erh.getResult();
    StatisticCountSearchForm searchForm = listWrapper.getSearchForm();
    List<String> serviceIds = searchForm.getServiceIds();
    List<String> serviceAliases = StringUtil.split(searchForm.getServiceAlias(), ",");
    String dateAt = searchForm.getDateAt().toString();

    List<TypedCount> list = articleRepository.getArticleCounts(serviceIds, serviceAliases, dateAt);
    if (CollectionUtils.isEmpty(list)) {
      listWrapper.setTotalPage(0);
      listWrapper.setTotalCount(0);
    } else {
      listWrapper.setTotalCount(list.size());
      listWrapper.setTotalPage(1);
      for (TypedCount count : list) {
        listWrapper.addListItem(new TypedCountDTO(count));
      }
    }
    return ExtensionResultStatusType.HANDLED;
  }

  /**
   * Counts articles awaiting approval per type for the service ids as of dateAt; the form's
   * service alias is not passed to this query.
   */
  @Override
  public ExtensionResultStatusType getShouldApproveArticleCounts(ExtensionResultHolder<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> erh) {
    ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm> listWrapper = erh.getResult();
    StatisticCountSearchForm searchForm = listWrapper.getSearchForm();
    List<String> serviceIds = searchForm.getServiceIds();
    String dateAt = searchForm.getDateAt().toString();

    List<TypedCount> list = articleRepository.getShouldApproveArticleCounts(serviceIds, dateAt);
    if (CollectionUtils.isEmpty(list)) {
      listWrapper.setTotalPage(0);
      listWrapper.setTotalCount(0);
    } else {
      listWrapper.setTotalCount(list.size());
      listWrapper.setTotalPage(1);
      for (TypedCount count : list) {
        listWrapper.addListItem(new TypedCountDTO(count));
      }
    }
    return ExtensionResultStatusType.HANDLED;
  }

  /**
   * Counts comments per type as of dateAt, with or without an alias filter.
   */
  @Override
  public ExtensionResultStatusType getCommentCounts(ExtensionResultHolder<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> erh) {
    ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm> listWrapper = erh.getResult();
    StatisticCountSearchForm searchForm = listWrapper.getSearchForm();
    List<String> serviceIds = searchForm.getServiceIds();
    String dateAt = searchForm.getDateAt().toString();
    List<String> serviceAliases = StringUtil.split(searchForm.getServiceAlias(), ",");
    List<TypedCount> list;
    // When the alias string yields no entries, the overload without aliases is called; otherwise
    // the overload that takes the alias list is used.
    if (CollectionUtils.isEmpty(serviceAliases)) {
      list = commentRepository.getCommentCounts(serviceIds, dateAt);
    } else {
      list = commentRepository.getCommentCounts(serviceIds, serviceAliases, dateAt);
    }
    if (CollectionUtils.isEmpty(list)) {
      listWrapper.setTotalPage(0);
      listWrapper.setTotalCount(0);
    } else {
      listWrapper.setTotalCount(list.size());
      listWrapper.setTotalPage(1);
      for (TypedCount count : list) {
        listWrapper.addListItem(new TypedCountDTO(count));
      }
    }
    return ExtensionResultStatusType.HANDLED;
  }

  /**
   * Counts articles per day between dateAt and dateAtUntil; unlike getCommentDailyCounts, this
   * always passes the alias list, even when it is empty.
   */
  @Override
  public ExtensionResultStatusType getArticleDailyCounts(ExtensionResultHolder<ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm>> erh) {
    ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm> listWrapper = erh.getResult();
    StatisticCountSearchForm searchForm = listWrapper.getSearchForm();
    List<String> serviceIds = searchForm.getServiceIds();
    String dateAt = searchForm.getDateAt().toString();
    String dateAtUntil = searchForm.getDateAtUntil().toString();
    List<String> serviceAliases = StringUtil.split(searchForm.getServiceAlias(), ",");

    List<ItemDailyCount> list = articleRepository.getArticleDailyCounts(serviceIds, serviceAliases, dateAt, dateAtUntil);
    if (CollectionUtils.isEmpty(list)) {
      listWrapper.setTotalPage(0);
      listWrapper.setTotalCount(0);
    } else {
      listWrapper.setTotalCount(list.size());
      listWrapper.setTotalPage(1);
      for (ItemDailyCount count : list) {
        listWrapper.addListItem(new ItemDailyCountDTO(count));
      }
    }
    return ExtensionResultStatusType.HANDLED;
  }

  /**
   * Counts comments per day between dateAt and dateAtUntil, one ItemDailyCountDTO per returned
   * row.
   */
  @Override
  public ExtensionResultStatusType getCommentDailyCounts(ExtensionResultHolder<ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm>> erh) {
    ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm> listWrapper = erh.getResult();
    StatisticCountSearchForm searchForm = listWrapper.getSearchForm();
    List<String> serviceIds = searchForm.getServiceIds();
    String dateAt = searchForm.getDateAt().toString();
    String dateAtUntil = searchForm.getDateAtUntil().toString();
    List<String> serviceAliases = StringUtil.split(searchForm.getServiceAlias(), ",");

    List<ItemDailyCount> list;
    // Same alias rule as getCommentCounts: an empty alias list selects the overload without
    // aliases.
    if (CollectionUtils.isEmpty(serviceAliases)) {
      list = commentRepository.getDailyCommentCounts(serviceIds, dateAt, dateAtUntil);
    } else {
      list = commentRepository.getDailyCommentCounts(serviceIds, serviceAliases, dateAt, dateAtUntil);
    }
    if (CollectionUtils.isEmpty(list)) {
      listWrapper.setTotalPage(0);
      listWrapper.setTotalCount(0);
    } else {
      listWrapper.setTotalCount(list.size());
      listWrapper.setTotalPage(1);
      for (ItemDailyCount count : list) {
        listWrapper.addListItem(new ItemDailyCountDTO(count));
      }
    }
    return ExtensionResultStatusType.HANDLED;
  }

  /**
   * The three repositories are supplied through the constructor and kept in final fields.
   */
  public JpaCmsBoardStatisticExtensionHandler(final BoardRepository repository, final ArticleRepository articleRepository, final CommentRepository commentRepository) {
    this.repository = repository;
    this.articleRepository = articleRepository;
    this.commentRepository = commentRepository;
  }

}
