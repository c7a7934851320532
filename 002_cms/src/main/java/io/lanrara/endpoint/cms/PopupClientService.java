/*
 * Declares the popup operations as direct calls that return the same wrappers as the routes of
 * PopupEndpoint, without HTTP types. The management calls take forms, getPopups selects popups by
 * a page url and a device type, and the export call returns a String inside a ResponseWrapper.
 */
package io.lanrara.endpoint.cms;

import io.lanrara.cms.popup.data.PopupCreateForm;
import io.lanrara.cms.popup.data.PopupDTO;
import io.lanrara.cms.popup.data.PopupResult;
import io.lanrara.cms.popup.data.PopupSearchForm;
import io.lanrara.cms.popup.data.PopupUpdateForm;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;

/**
 * The popup service as other services of the platform call it.
 */
public interface PopupClientService {

    ResponseListWrapper<PopupDTO, PopupSearchForm> searchPopups(PopupSearchForm searchForm);

    ResponseWrapper<PopupDTO> viewPopup(Long id);

    ResponseWrapper<Long> createPopup(PopupCreateForm form);

    /**
     * There is no id argument, unlike the PUT route, which takes the id from its path.
     */
    ResponseWrapper<Boolean> updatePopup(PopupUpdateForm form);

    ResponseWrapper<Boolean> deletePopups(MultipleIdForm form);

    ResponseWrapper<PopupResult> getPopups(String url, String deviceType);

    ResponseWrapper<String> createPopupExportDataAndGetAssetUrl(DataExportRequest request);

    /**
     * active is a primitive boolean, so every call must state the new status.
     */
    ResponseWrapper<Boolean> changeActiveStatus(Long id, boolean active);
}
