/*
 * Declares the popup management operations: search, view, create, update, delete, active toggling,
 * per-page display lookup and export. Each result comes back as ResponseData or ResponseListData,
 * which carry either data or an error. PopupDirectService calls these methods and unwraps the
 * results for PopupClientService callers.
 */
package io.lanrara.cms.popup.service;

import io.lanrara.cms.popup.data.PopupCreateForm;
import io.lanrara.cms.popup.data.PopupDTO;
import io.lanrara.cms.popup.data.PopupResult;
import io.lanrara.cms.popup.data.PopupSearchForm;
import io.lanrara.cms.popup.data.PopupUpdateForm;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.util.type.DeviceType;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;

public interface PopupManageService {

  ResponseListData<PopupDTO, PopupSearchForm> searchPopups(PopupSearchForm searchForm);

  ResponseData<PopupDTO> viewPopup(Long id);

  ResponseData<Long> createPopup(PopupCreateForm form);

  ResponseData<Boolean> updatePopup(PopupUpdateForm form);

  ResponseData<Boolean> deletePopups(MultipleIdForm form);

  /**
   * Takes an already parsed DeviceType, and the device comes before the url.
   */
  ResponseData<PopupResult> getPopups(DeviceType deviceType, String url);

  ResponseData<String> createPopupExportDataAndGetAssetUrl(DataExportRequest request);

  ResponseData<Boolean> changeActiveStatus(Long id, boolean active);
}
