/*
 * Serves the whistle management operations over REST: listing and viewing reported targets,
 * auditing them, listing audit history, searching whistlers and targeted users, and building
 * export files. Every method passes its argument straight to the one shared WhistleManageService
 * and returns that service's ResponseEntity unchanged, so status codes, paging and error handling
 * are all decided there. No request-mapping annotations appear in this class, and each public
 * method overrides a WhistleEndpoint method.
 */
package io.lanrara.cms.whistle.controller;

import io.lanrara.cms.whistle.data.WhistleAuditForm;
import io.lanrara.cms.whistle.data.WhistleListDTO;
import io.lanrara.cms.whistle.data.WhistleListSearchForm;
import io.lanrara.cms.whistle.data.WhistleTargetAuditDTO;
import io.lanrara.cms.whistle.data.WhistleTargetAuditSearchForm;
import io.lanrara.cms.whistle.data.WhistleTargetDTO;
import io.lanrara.cms.whistle.data.WhistlerDTO;
import io.lanrara.cms.whistle.data.WhistlerSearchForm;
import io.lanrara.cms.whistle.service.WhistleManageService;
import io.lanrara.cms.whistle.service.type.WhistleTargetType;
import io.lanrara.common.documentation.RestDocument;
import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.WhistleEndpoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RestController;

@RestController("rcmWhistleController")
@ConditionalExcludeScan
@RestDocument(project = "Whistle Management", value = "\uc2e0\uace0 \uad00\ub9ac")
public class WhistleController implements WhistleEndpoint{

    private static final Logger log = LoggerFactory.getLogger(WhistleController.class);

    /**
     * Set once through the constructor; the controller keeps no other state between requests.
     */
    private final WhistleManageService service;

    public WhistleController(WhistleManageService service) {
        this.service = service;
    }

    @Override
    public ResponseEntity<ResponseListWrapper<WhistleListDTO, WhistleListSearchForm>> searchWhistleTargetList(WhistleListSearchForm searchForm) {
        return service.searchWhistleTargetList(searchForm);
    }

    @Override
    public ResponseEntity<ResponseWrapper<WhistleTargetDTO>> viewWhistleTargetDetail(Long whistleTargetId) {
        return service.viewWhistleTargetDetail(whistleTargetId);
    }

    /**
     * This is a second way into the same detail view. The caller gives the target type and the id
     * of the reported entity instead of the whistle target's own id, and the service works out
     * which target record that means.
     */
    @Override
    public ResponseEntity<ResponseWrapper<WhistleTargetDTO>> viewWhistleTargetDetail(WhistleTargetType whistleTargetType, String targetEntityId) {
        return service.viewWhistleTargetDetail(whistleTargetType, targetEntityId);
    }

    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> auditWhistle(WhistleAuditForm form) {
        return service.auditWhistle(form);
    }

    @Override
    public ResponseEntity<ResponseListWrapper<WhistleTargetAuditDTO, WhistleTargetAuditSearchForm>> getListWhistleTargetAudit(WhistleTargetAuditSearchForm searchForm) {
        return service.getListWhistleTargetAudit(searchForm);
    }

    @Override
    public ResponseEntity<ResponseListWrapper<WhistlerDTO, WhistlerSearchForm>> searchWhistler(WhistlerSearchForm searchForm) {
        return service.searchWhistler(searchForm);
    }

    @Override
    public ResponseEntity<ResponseListWrapper<WhistlerDTO, WhistlerSearchForm>> searchWhistleTargeter(WhistlerSearchForm searchForm) {
        return service.searchWhistleTargeter(searchForm);
    }

    /**
     * Delegates to viewWhistleTargetAudit; the endpoint name and the service name differ, so look
     * up the service name when tracing this call.
     */
    @Override
    public ResponseEntity<ResponseWrapper<WhistleTargetAuditDTO>> viewWhistleTargetAuditDetail(Long id) {
        return service.viewWhistleTargetAudit(id);
    }

    /**
     * The String in each export response comes from the service as is; the controller neither
     * builds nor checks it.
     */
    @Override
    public ResponseEntity<ResponseWrapper<String>> createWhistleTargetExportDataAndGetAssetUrl(DataExportRequest request) {
        return service.createWhistleTargetExportDataAndGetAssetUrl(request);
    }

    @Override
    public ResponseEntity<ResponseWrapper<String>> createWhistlerExportDataAndGetAssetUrl(DataExportRequest request) {
        return service.createWhistlerExportDataAndGetAssetUrl(request);
    }
}
