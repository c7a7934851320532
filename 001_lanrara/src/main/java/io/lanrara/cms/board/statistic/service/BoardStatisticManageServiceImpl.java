/*
 * Validates a board statistics request, fills in a default date window and hands a list wrapper to
 * the extension proxy, whose handlers fill it in place. Any failure becomes an error on the
 * wrapper, which is then converted into the returned list data.
 */
package io.lanrara.cms.board.statistic.service;

import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.cms.board.data.BoardStatDTO;
import io.lanrara.cms.board.data.BoardStatSearchForm;
import io.lanrara.cms.board.statistic.service.extension.BoardStatisticExtensionManager;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;

import java.time.LocalDate;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service("rcmBoardStatisticManageService")
public class BoardStatisticManageServiceImpl implements BoardStatisticManageService {

  protected final BoardStatisticExtensionManager extensionManager;

  @Override
  public ResponseListData<BoardStatDTO, BoardStatSearchForm> statBoards(BoardStatSearchForm searchForm) {
    ResponseListWrapper<BoardStatDTO, BoardStatSearchForm> listWrapper = new ResponseListWrapper<>(searchForm);

    try {
      // The returned user is discarded; only an exception from this call matters, and the catch
      // below turns it into an error.
      UserServiceHelper.getCurrentUser(SiteType.ADMIN);

      if (StringUtils.isEmpty(searchForm.getBoardIdentifier())) throw new BoardServiceException(BoardServiceErrorType.REQUIRED_SERVICE_ID);

      // With both dates missing, the window runs from seven days ago to today; with only dateAt
      // given, it ends seven days after dateAt.
      if (searchForm.getDateAt() == null) {
        searchForm.setDateAt(LocalDate.now().minusDays(7));
      }

      if (searchForm.getDateAtUntil() == null) {
        searchForm.setDateAtUntil(searchForm.getDateAt().plusDays(7));
      }


      // The holder only carries this same wrapper back, and the status returned by the proxy call
      // is not read.
      ExtensionResultHolder<ResponseListWrapper<BoardStatDTO, BoardStatSearchForm>> erh = new ExtensionResultHolder<>();
      erh.setResult(listWrapper);
      extensionManager.getProxy().statBoards(listWrapper);
      listWrapper = erh.getResult();
    } catch (Exception e) {
      // Catches every exception, so callers never see a throw; the response carries an ErrorDTO
      // instead.
      listWrapper.setError(new ErrorDTO(e));
    }

    return ResponseHelper.resultList(listWrapper);
  }

  public BoardStatisticManageServiceImpl(final BoardStatisticExtensionManager extensionManager) {
    this.extensionManager = extensionManager;
  }
}
