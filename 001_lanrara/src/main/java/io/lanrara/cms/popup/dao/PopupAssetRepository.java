/*
 * Spring Data repository for popup assets, with simple search support and one query that lists
 * every asset linked to a given popup id.
 */
package io.lanrara.cms.popup.dao;

import io.lanrara.cms.popup.domain.PopupAsset;
import io.lanrara.common.search.data.SimpleSearchRepository;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface PopupAssetRepository extends SimpleSearchRepository<PopupAsset, Long> {
    @Query(value = "select asset from PopupAsset asset where asset.popup.id = :popupId")
    public List<PopupAsset> findAllByPopupId(Long popupId);
}
