/*
 * Contract for user-facing scrap operations. Every result is a ResponseData or ResponseListData,
 * so in the shown implementation failures travel inside the response instead of as thrown
 * exceptions.
 */
package io.lanrara.cms.scrap.service;

import io.lanrara.cms.scrap.data.ScrapClearForm;
import io.lanrara.cms.scrap.data.ScrapCreateForm;
import io.lanrara.cms.scrap.data.ScrapDTO;
import io.lanrara.cms.scrap.data.ScrapSearchForm;
import io.lanrara.cms.scrap.data.ScrapUpdateForm;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;

public interface ScrapManageService {
    ResponseListData<ScrapDTO, ScrapSearchForm> searchScraps(ScrapSearchForm searchForm);

    ResponseData<ScrapDTO> viewScrap(Long id);

    ResponseData<Long> createScrap(ScrapCreateForm form);

    ResponseData<Boolean> updateScrap(ScrapUpdateForm form);

    ResponseData<Boolean> clearScrap(ScrapClearForm form);

    ResponseData<Boolean> removeScrap(MultipleIdForm form);

    /**
     * True when the current user already has a scrap for this service id and service entity id.
     */
    ResponseData<Boolean> isScraped(String serviceId, String serviceEntityId);

    ResponseData<Integer> getScrapCountByType(String scrapType, String serviceEntityId);
}
