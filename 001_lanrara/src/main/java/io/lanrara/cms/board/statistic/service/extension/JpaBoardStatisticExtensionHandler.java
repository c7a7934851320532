/*
 * Answers board statistics requests from the repository. It splits the board identifier into a
 * service id and an entity id, then queries stats between the form's two dates. It fills the
 * wrapper with one DTO per returned row, along with the page and count totals.
 */
package io.lanrara.cms.board.statistic.service.extension;

import io.lanrara.cms.board.dao.BoardRepository;
import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.cms.board.data.BoardStat;
import io.lanrara.cms.board.data.BoardStatDTO;
import io.lanrara.cms.board.data.BoardStatSearchForm;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.util.StringUtil;
import io.lanrara.common.web.response.ResponseListWrapper;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

@RegisterExtensionHandler(
  manager = BoardStatisticExtensionManager.NAME,
  priority = 100
)
public class JpaBoardStatisticExtensionHandler implements BoardStatisticExtensionHandler {
  protected final BoardRepository repository;

  @Override
  public ExtensionResultStatusType statBoards(ResponseListWrapper<BoardStatDTO, BoardStatSearchForm> listWrapper) throws BoardServiceException {
    BoardStatSearchForm searchForm = listWrapper.getSearchForm();

    String boardIdentifier = searchForm.getBoardIdentifier();

    // the identifier has the form serviceId||serviceEntityId
    if (StringUtils.isEmpty(boardIdentifier) || !StringUtils.contains(boardIdentifier, "||"))
      throw new BoardServiceException(BoardServiceErrorType.REQUIRED_SERVICE_ID);

    // For example, "notice||12" gives serviceId "notice" and serviceEntityId "12".
    String serviceId = StringUtil.subStringBefore(boardIdentifier, "||");
    String serviceEntityId = StringUtil.subStringAfter(boardIdentifier, "||");

    // LocalDate.toString yields ISO yyyy-MM-dd text; a null date here would throw, since only the
    // manage service supplies defaults.
    String dateAt = searchForm.getDateAt().toString();
    String dateAtUntil = searchForm.getDateAtUntil().toString();

    List<BoardStat> stats = repository.statBoards(serviceId, serviceEntityId, dateAt, dateAtUntil);

    if (CollectionUtils.isEmpty(stats)) {
      listWrapper.setTotalCount(0L);
      listWrapper.setTotalPage(0L);
    } else {
      // All rows come back as one page, so totalPage is 1 and totalCount equals the row count; for
      // example, 5 rows give 5.
      listWrapper.setTotalPage(1L);
      listWrapper.setTotalCount(stats.size());

      for (BoardStat stat : stats) {
        listWrapper.addListItem(new BoardStatDTO(stat));
      }
    }

    // HANDLED is returned for empty and non-empty results alike, while invalid identifiers leave
    // by exception instead.
    return ExtensionResultStatusType.HANDLED;
  }

  public JpaBoardStatisticExtensionHandler(final BoardRepository repository) {
    this.repository = repository;
  }
}
