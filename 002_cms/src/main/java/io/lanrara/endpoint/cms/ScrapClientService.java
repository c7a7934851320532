/*
 * Declares scrap operations as direct calls that return the wrappers of the scrap routes. They
 * search, view, create, update, clear and remove scraps, and count them by type.
 */
package io.lanrara.endpoint.cms;

import io.lanrara.cms.scrap.data.ScrapClearForm;
import io.lanrara.cms.scrap.data.ScrapCreateForm;
import io.lanrara.cms.scrap.data.ScrapDTO;
import io.lanrara.cms.scrap.data.ScrapSearchForm;
import io.lanrara.cms.scrap.data.ScrapUpdateForm;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;

/**
 * The scrap service as other services of the platform call it.
 */
public interface ScrapClientService {

    ResponseListWrapper<ScrapDTO, ScrapSearchForm> searchScraps(ScrapSearchForm searchForm);

    ResponseWrapper<ScrapDTO> viewScrap(Long id);

    ResponseWrapper<Long> createScrap(ScrapCreateForm form);

    /**
     * There is no id argument, unlike the PUT route, which takes the id from its path.
     */
    ResponseWrapper<Boolean> updateScrap(ScrapUpdateForm form);

    ResponseWrapper<Boolean> clearScrap(ScrapClearForm form);

    ResponseWrapper<Boolean> removeScrap(MultipleIdForm form);

    /**
     * Counts by scrapType for one serviceEntityId and wraps the count as an Integer.
     */
    ResponseWrapper<Integer> getScrapCountByType(String scrapType, String serviceEntityId);
}
