/*
 * Exposes the whistle statistics endpoints to callers holding ROLE_CMS_GROUP and passes each
 * request's search form unchanged to CmsWhistleStatisticManageService. Both methods return the
 * service's ResponseEntity as is, so status, headers and the list wrapper come entirely from the
 * service.
 */
package io.lanrara.cms.statistic.controller;

import io.lanrara.cms.statistic.service.CmsWhistleStatisticManageService;
import io.lanrara.common.documentation.RestDocument;
import io.lanrara.common.statistic.data.ItemDailyCountDTO;
import io.lanrara.common.statistic.data.StatisticCountSearchForm;
import io.lanrara.common.statistic.data.TypedCountDTO;
import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.endpoint.cms.CmsWhistleStatisticEndpoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.annotation.Secured;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Secured("ROLE_CMS_GROUP")
@RestDocument(project = "Whistle", value = "통계")
@ConditionalExcludeScan
public class CmsWhistleStatisticController implements CmsWhistleStatisticEndpoint {
    private static final Logger log = LoggerFactory.getLogger(CmsWhistleStatisticController.class);

    protected final CmsWhistleStatisticManageService service;

    /**
     * Spring injects the service through this single constructor, and the final field keeps it
     * fixed after construction.
     */
    public CmsWhistleStatisticController(CmsWhistleStatisticManageService service) {
        this.service = service;
    }

    @Override
    public ResponseEntity<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> getWhistleCounts(StatisticCountSearchForm searchForm) {
        return service.getWhistleCounts(searchForm);
    }

    @Override
    public ResponseEntity<ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm>> getWhistleDailyCounts(StatisticCountSearchForm searchForm) {
        return service.getWhistleDailyCounts(searchForm);
    }
}
