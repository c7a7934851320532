/*
 * Implements PopupEndpoint by passing each request to PopupManageService and returning that
 * service's ResponseEntity unchanged. Only two methods alter the input first. The update copies
 * the path id into the form, and the popup lookup turns the device string into a DeviceType.
 */
package io.lanrara.cms.popup.controller;

import io.lanrara.cms.popup.data.PopupCreateForm;
import io.lanrara.cms.popup.data.PopupDTO;
import io.lanrara.cms.popup.data.PopupResult;
import io.lanrara.cms.popup.data.PopupSearchForm;
import io.lanrara.cms.popup.data.PopupUpdateForm;
import io.lanrara.cms.popup.service.PopupManageService;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.util.type.DeviceType;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.PopupEndpoint;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class PopupController implements PopupEndpoint {
    private final PopupManageService service;

    public PopupController(PopupManageService service) {
        this.service = service;
    }

    @Override
    public ResponseEntity<ResponseListWrapper<PopupDTO, PopupSearchForm>> searchPopups(PopupSearchForm searchForm) {
        return service.searchPopups(searchForm);
    }

    @Override
    public ResponseEntity<ResponseWrapper<PopupDTO>> viewPopup(Long id) {
        return service.viewPopup(id);
    }

    @Override
    public ResponseEntity<ResponseWrapper<Long>> createPopup(PopupCreateForm form) {
        return service.createPopup(form);
    }

    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> updatePopup(Long id, PopupUpdateForm form) {
        // The id from the path overwrites any id the form carried, so the service updates the
        // popup named in the URL.
        form.setId(id);
        return service.updatePopup(form);
    }

    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> deletePopups(MultipleIdForm form) {
        // The whole id form goes to the service, so several popups are deleted in one call.
        return service.deletePopups(form);
    }

    @Override
    public ResponseEntity<ResponseWrapper<PopupResult>> getPopups(String url, String deviceType) {
        // PC is given to EnumTypeUtil as the fallback value when converting the device string. The
        // resolved type and the URL then select the popups.
        DeviceType type = EnumTypeUtil.getEnumType(DeviceType.class,deviceType,DeviceType.PC);
        return service.getPopups(type,url);
    }

    @Override
    public ResponseEntity<ResponseWrapper<String>> createPopupExportDataAndGetAssetUrl(DataExportRequest request) {
        return service.createPopupExportDataAndGetAssetUrl(request);
    }

    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> changeActiveStatus(Long id, boolean active) {
        return service.changeActiveStatus(id,active);
    }
}
