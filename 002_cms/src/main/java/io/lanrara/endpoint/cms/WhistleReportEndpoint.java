/*
 * Maps two report routes for an implementing controller: filing a report from a JSON body, and a
 * Boolean check for a target type and entity id.
 */
package io.lanrara.endpoint.cms;

import io.lanrara.cms.whistle.data.WhistleReport;
import io.lanrara.common.web.response.ResponseWrapper;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Routes of WhistleReportController.
 */
public interface WhistleReportEndpoint {

    @PostMapping("/cms/whistles/reports")
    ResponseEntity<ResponseWrapper<Boolean>> reportWhistle(@RequestBody WhistleReport report);

    /**
     * Both query parameters are required, so a missing one gives 400; targetType arrives as a
     * plain string and is not converted to an enum.
     */
    @GetMapping("/cms/whistles/reports/check")
    ResponseEntity<ResponseWrapper<Boolean>> isReportedWhistle(@RequestParam("targetType") String targetType, @RequestParam("entityId") String entityId);
}
