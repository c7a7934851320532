/*
 * Handles the user-facing side of whistles: filing a report and asking whether an entity has
 * already been reported. Both calls go to the same WhistleManageService that the management
 * controller uses.
 */
package io.lanrara.cms.whistle.controller;

import io.lanrara.cms.whistle.data.WhistleReport;
import io.lanrara.cms.whistle.service.WhistleManageService;
import io.lanrara.cms.whistle.service.type.WhistleTargetType;
import io.lanrara.common.documentation.RestDocument;
import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.WhistleReportEndpoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RestController;

@RestController("rcmWhistleReportController")
@ConditionalExcludeScan
@RestDocument(project = "Whistle Report", value = "\uc2e0\uace0 \ud558\uae30")
public class WhistleReportController implements WhistleReportEndpoint{

    private static final Logger log = LoggerFactory.getLogger(WhistleReportController.class);

    private final WhistleManageService service;

    public WhistleReportController(WhistleManageService service) {
        this.service = service;
    }

    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> reportWhistle(WhistleReport report) {
        return service.reportWhistle(report);
    }

    /**
     * targetType arrives as a raw String and EnumTypeUtil turns it into WhistleTargetType before
     * the service sees it. What happens on an unknown or null name depends on EnumTypeUtil, and
     * the result is passed on with no check here.
     */
    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> isReportedWhistle(String targetType, String entityId) {
        WhistleTargetType whistleTargetType = EnumTypeUtil.getEnumType(WhistleTargetType.class, targetType);

        return service.isReportedWhistle(whistleTargetType, entityId);
    }
}
