/*
 * In-process implementation of WhistleClientService that forwards every call straight to a
 * WhistleManageService bean instead of going over the network. Each method calls the matching
 * manage-service method and returns getBody() of its ResponseData or ResponseListData, which
 * converts the result into the wrapper type the client interface returns. The bean exists only
 * when the cms or monolithic microservice property is true.
 */
package io.lanrara.cms.whistle.service;

import io.lanrara.cms.whistle.data.WhistleAuditForm;
import io.lanrara.cms.whistle.data.WhistleListDTO;
import io.lanrara.cms.whistle.data.WhistleListSearchForm;
import io.lanrara.cms.whistle.data.WhistleReport;
import io.lanrara.cms.whistle.data.WhistleTargetAuditDTO;
import io.lanrara.cms.whistle.data.WhistleTargetAuditSearchForm;
import io.lanrara.cms.whistle.data.WhistleTargetDTO;
import io.lanrara.cms.whistle.data.WhistlerDTO;
import io.lanrara.cms.whistle.data.WhistlerSearchForm;
import io.lanrara.cms.whistle.service.type.WhistleTargetType;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.WhistleClientService;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

/**
 * Both properties default to false when absent. Setting either platform.config.microservice.cms or
 * platform.config.microservice.monolithic to true registers this bean as
 * "rcmWhistleClientService".
 */
@ConditionalOnExpression("${platform.config.microservice.cms:false} || ${platform.config.microservice.monolithic:false}")
@Service("rcmWhistleClientService")
public class WhistleDirectService implements WhistleClientService {

    /**
     * Despite the field name, this is the local manage service, not a remote client.
     */
    protected final WhistleManageService client;

    public WhistleDirectService(WhistleManageService client) {
        this.client = client;
    }

    public ResponseWrapper<Boolean> reportWhistle(WhistleReport report) {
        return client.reportWhistle(report).getBody();
    }

    /**
     * getBody on a list response yields a ResponseListWrapper that keeps the search form together
     * with the DTO list.
     */
    public ResponseListWrapper<WhistleListDTO, WhistleListSearchForm> searchWhistleTargetList(WhistleListSearchForm searchForm) {
        return client.searchWhistleTargetList(searchForm).getBody();
    }

    public ResponseWrapper<WhistleTargetDTO> viewWhistleTargetDetail(Long whistleTargetId) {
        return client.viewWhistleTargetDetail(whistleTargetId).getBody();
    }

    /**
     * Overload that finds the target by its type plus the id of the reported entity, instead of by
     * the WhistleTarget's own id.
     */
    public ResponseWrapper<WhistleTargetDTO> viewWhistleTargetDetail(WhistleTargetType whistleTargetType, String targetEntityId) {
        return client.viewWhistleTargetDetail(whistleTargetType, targetEntityId).getBody();
    }

    public ResponseWrapper<Boolean> auditWhistle(WhistleAuditForm form) {
        return client.auditWhistle(form).getBody();
    }

    public ResponseListWrapper<WhistleTargetAuditDTO, WhistleTargetAuditSearchForm> getListWhistleTargetAudit(WhistleTargetAuditSearchForm searchForm) {
        return client.getListWhistleTargetAudit(searchForm).getBody();
    }

    public ResponseListWrapper<WhistlerDTO, WhistlerSearchForm> searchWhistler(WhistlerSearchForm searchForm) {
        return client.searchWhistler(searchForm).getBody();
    }

    public ResponseListWrapper<WhistlerDTO, WhistlerSearchForm> searchWhistleTargeter(WhistlerSearchForm searchForm) {
        // Reuses WhistlerSearchForm to search reported users rather than reporters.
        return client.searchWhistleTargeter(searchForm).getBody();
    }

    public ResponseWrapper<WhistleTargetAuditDTO> viewWhistleTargetAuditDetail(Long whistleTargetAuditId) {
        // Delegates to viewWhistleTargetAudit. The method name here differs from the delegate's
        // name.
        return client.viewWhistleTargetAudit(whistleTargetAuditId).getBody();
    }

    public ResponseWrapper<String> createWhistleTargetExportDataAndGetAssetUrl(DataExportRequest request) {
        // The String body is the asset URL produced by the export.
        return client.createWhistleTargetExportDataAndGetAssetUrl(request).getBody();
    }

    public ResponseWrapper<String> createWhistlerExportDataAndGetAssetUrl(DataExportRequest request) {
        return client.createWhistlerExportDataAndGetAssetUrl(request).getBody();
    }
}
