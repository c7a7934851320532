/*
 * Declares the persistence operations the popup management code relies on. These are paged search,
 * lookup by id or by tenant plus alias, saving and removing popups, and fetching a popup's
 * per-device contents and assets.
 */
package io.lanrara.cms.popup.service;

import io.lanrara.cms.popup.data.PopupSearchForm;
import io.lanrara.cms.popup.domain.Popup;
import io.lanrara.cms.popup.domain.PopupAsset;
import io.lanrara.cms.popup.domain.PopupContent;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;

public interface PopupService {

  Page<Popup> getPages(PopupSearchForm searchForm);

  Optional<Popup> findPopupById(Long id);

  Popup save(Popup popup);

  boolean saveAll(List<Popup> popups);

  boolean remove(Popup popup);

  boolean removeAll(List<Popup> popups);

  List<PopupContent> getPopupContents(Long id);

  List<PopupAsset> getPopupAssets(Long popupId);

  /**
   * createPopup treats a null result as meaning no popup with this alias exists under the tenant.
   */
  Popup findPopupByAlias(String tenantAlias, String alias);
}
