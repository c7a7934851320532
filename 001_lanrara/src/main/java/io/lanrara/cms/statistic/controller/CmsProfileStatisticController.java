/*
 * Exposes the follower statistics endpoint to callers holding ROLE_CMS_GROUP and forwards the
 * FollowerStatSearchForm unchanged to CmsProfileStatisticManageService, returning its
 * ResponseEntity without altering status, headers or body. The documentation annotation files it
 * under the Board project.
 */
package io.lanrara.cms.statistic.controller;

import io.lanrara.cms.statistic.data.FollowerStatDTO;
import io.lanrara.cms.statistic.data.FollowerStatSearchForm;
import io.lanrara.cms.statistic.service.CmsProfileStatisticManageService;
import io.lanrara.common.documentation.RestDocument;
import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.endpoint.cms.CmsProfileStatisticEndpoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.annotation.Secured;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Secured("ROLE_CMS_GROUP")
@RestDocument(project = "Board", value = "통계")
@ConditionalExcludeScan
public class CmsProfileStatisticController implements CmsProfileStatisticEndpoint {
    private static final Logger log = LoggerFactory.getLogger(CmsProfileStatisticController.class);

    protected final CmsProfileStatisticManageService service;

    public CmsProfileStatisticController(CmsProfileStatisticManageService service) {
        this.service = service;
    }

    @Override
    public ResponseEntity<ResponseListWrapper<FollowerStatDTO, FollowerStatSearchForm>> statFollowers(FollowerStatSearchForm searchForm) {
        return service.statFollowers(searchForm);
    }

}
