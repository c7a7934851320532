/*
 * Maps the CMS Whistle routes onto Spring MVC annotations that an implementing controller
 * inherits, each wrapping a response wrapper in a ResponseEntity so the controller also sets the
 * HTTP status. The GET searches bind query parameters into their form objects through
 * @ModelAttribute. The PUT audit and the two export POSTs read a JSON body, and the detail routes
 * take their ids from the path.
 */
package io.lanrara.endpoint.cms;

import io.lanrara.cms.whistle.data.WhistleAuditForm;
import io.lanrara.cms.whistle.data.WhistleListDTO;
import io.lanrara.cms.whistle.data.WhistleListSearchForm;
import io.lanrara.cms.whistle.data.WhistleTargetAuditDTO;
import io.lanrara.cms.whistle.data.WhistleTargetAuditSearchForm;
import io.lanrara.cms.whistle.data.WhistleTargetDTO;
import io.lanrara.cms.whistle.data.WhistlerDTO;
import io.lanrara.cms.whistle.data.WhistlerSearchForm;
import io.lanrara.cms.whistle.service.type.WhistleTargetType;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Routes of WhistleController.
 */
public interface WhistleEndpoint {

    @GetMapping("/cms/whistles")
    ResponseEntity<ResponseListWrapper<WhistleListDTO, WhistleListSearchForm>> searchWhistleTargetList(@ModelAttribute WhistleListSearchForm searchForm);

    /**
     * A non-numeric id fails conversion to Long and gives 400. Literal segments win over this
     * pattern, so GET /cms/whistles/audits, /whistlers and /targeters reach their own methods
     * rather than this one.
     */
    @GetMapping("/cms/whistles/{whistleTargetId}")
    ResponseEntity<ResponseWrapper<WhistleTargetDTO>> viewWhistleTargetDetail(@PathVariable("whistleTargetId") Long whistleTargetId);

    /**
     * Spring converts the type segment to WhistleTargetType by constant name, so a name that is
     * not one of its constants gives 400 before the method runs.
     */
    @GetMapping("/cms/whistles/targets/{whistleTargetType}/{targetEntityId}")
    ResponseEntity<ResponseWrapper<WhistleTargetDTO>> viewWhistleTargetDetail(@PathVariable("whistleTargetType") WhistleTargetType whistleTargetType, @PathVariable("targetEntityId") String targetEntityId);

    @PutMapping("/cms/whistles/audit")
    ResponseEntity<ResponseWrapper<Boolean>> auditWhistle(@RequestBody WhistleAuditForm form);

    @GetMapping("/cms/whistles/audits")
    ResponseEntity<ResponseListWrapper<WhistleTargetAuditDTO, WhistleTargetAuditSearchForm>> getListWhistleTargetAudit(@ModelAttribute WhistleTargetAuditSearchForm searchForm);

    @GetMapping("/cms/whistles/whistlers")
    ResponseEntity<ResponseListWrapper<WhistlerDTO, WhistlerSearchForm>> searchWhistler(@ModelAttribute WhistlerSearchForm searchForm);

    @GetMapping("/cms/whistles/targeters")
    ResponseEntity<ResponseListWrapper<WhistlerDTO, WhistlerSearchForm>> searchWhistleTargeter(@ModelAttribute WhistlerSearchForm searchForm);

    /**
     * Follows the same Long conversion rule as the target detail route; /cms/whistles/audits
     * without an id goes to the list route instead.
     */
    @GetMapping("/cms/whistles/audits/{id}")
    ResponseEntity<ResponseWrapper<WhistleTargetAuditDTO>> viewWhistleTargetAuditDetail(@PathVariable("id") Long id);

    @PostMapping("/cms/whistles/export")
    ResponseEntity<ResponseWrapper<String>> createWhistleTargetExportDataAndGetAssetUrl(@RequestBody DataExportRequest request);

    /**
     * Both export routes take a DataExportRequest, so only the URL selects whether whistlers or
     * targets are exported.
     */
    @PostMapping("/cms/whistles/whistlers/export")
    ResponseEntity<ResponseWrapper<String>> createWhistlerExportDataAndGetAssetUrl(@RequestBody DataExportRequest request);
}
