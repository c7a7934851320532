/*
 * Spring Data repository for popups with simple search support.
 */
package io.lanrara.cms.popup.dao;

import io.lanrara.cms.popup.domain.Popup;
import io.lanrara.common.search.data.SimpleSearchRepository;

import org.springframework.data.jpa.repository.Query;

public interface PopupRepository extends SimpleSearchRepository<Popup, Long> {
    /**
     * Finds a single popup by alias within one tenant, so the same alias can exist under different
     * tenants.
     */
    @Query(value = "select popup from Popup popup where popup.tenantAlias = :tenantAlias and popup.alias = :alias")
    public Popup findPopupByAlias(String tenantAlias, String alias);

}
