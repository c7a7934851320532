/*
 * Declares two vote routes as Spring MVC mappings that an implementing controller inherits:
 * setting a vote's active flag, and exporting votes to a URL string.
 */
package io.lanrara.endpoint.cms;

import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.response.ResponseWrapper;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The vote routes the controller does not map itself: the active flag and the export.
 */
public interface VoteEndpoint {

    /**
     * Both the path id and the active query parameter are required; a missing active, or one
     * Spring cannot convert to boolean, gives 400 before the method runs.
     */
    @PutMapping("/cms/vote/{entityId}/active")
    ResponseEntity<ResponseWrapper<Boolean>> changeActiveStatus(@PathVariable("entityId") String entityId,
                                                                @RequestParam("active") boolean active);

    @PostMapping("/cms/vote/export")
    ResponseEntity<ResponseWrapper<String>> createVoteExportDataAndGetAssetUrl(@RequestBody DataExportRequest request);
}
