/*
 * Lets callers reach popup management in the same process, with no remote call, through the
 * PopupClientService contract. Each method passes its arguments to the injected PopupManageService
 * and returns the wrapper taken from the ResponseData with getBody. getPopups is the one method
 * that changes an argument: it turns the device type string into a DeviceType before forwarding.
 * The bean is registered only when the cms microservice flag or the monolithic flag is true.
 */
package io.lanrara.cms.popup.service;

import io.lanrara.cms.popup.data.PopupCreateForm;
import io.lanrara.cms.popup.data.PopupDTO;
import io.lanrara.cms.popup.data.PopupResult;
import io.lanrara.cms.popup.data.PopupSearchForm;
import io.lanrara.cms.popup.data.PopupUpdateForm;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.util.type.DeviceType;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.PopupClientService;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

/**
 * Both properties default to false, so if neither is set this bean isn't created.
 */
@ConditionalOnExpression("${platform.config.microservice.cms:false} || ${platform.config.microservice.monolithic:false}")
@Service("rcmPopupClientService")
public class PopupDirectService implements PopupClientService {

  /**
   * The in-process implementation that does the work; this class adds no logic beyond unwrapping
   * its responses.
   */
  private final PopupManageService client;

  public PopupDirectService(PopupManageService client) {
    this.client = client;
  }

  @Override
  public ResponseListWrapper<PopupDTO, PopupSearchForm> searchPopups(
      PopupSearchForm searchForm) {
    return client.searchPopups(searchForm).getBody();
  }

  @Override
  public ResponseWrapper<PopupDTO> viewPopup(Long id) {
    return client.viewPopup(id).getBody();
  }

  @Override
  public ResponseWrapper<Long> createPopup(PopupCreateForm form) {
    return client.createPopup(form).getBody();
  }

  @Override
  public ResponseWrapper<Boolean> updatePopup(PopupUpdateForm form) {
    return client.updatePopup(form).getBody();
  }

  @Override
  public ResponseWrapper<Boolean> deletePopups(MultipleIdForm form) {
    return client.deletePopups(form).getBody();
  }

  @Override
  public ResponseWrapper<PopupResult> getPopups(String url, String deviceType) {
    // DeviceType.PC is passed as the default for the lookup. The client call takes the device
    // first and the url second, the reverse of this method's parameter order.
    DeviceType type = EnumTypeUtil.getEnumType(DeviceType.class, deviceType, DeviceType.PC);
    return client.getPopups(type, url)
        .getBody();
  }

  @Override
  public ResponseWrapper<String> createPopupExportDataAndGetAssetUrl(DataExportRequest request) {
    return client.createPopupExportDataAndGetAssetUrl(request)
        .getBody();
  }

  @Override
  public ResponseWrapper<Boolean> changeActiveStatus(Long id, boolean active) {
    return client.changeActiveStatus(id, active).getBody();
  }
}
