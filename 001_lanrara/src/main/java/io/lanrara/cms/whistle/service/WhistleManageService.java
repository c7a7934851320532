/*
 * Application-level whistle operations that return ResponseData or ResponseListData envelopes:
 * filing reports, searching and viewing reported targets, auditing them, listing reporters and
 * reported users, and exporting data. WhistleDirectService and WhistleServiceHelper call into it
 * and unwrap results with getBody().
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
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;

public interface WhistleManageService {
    ResponseData<Boolean> reportWhistle(WhistleReport report);
    /**
     * Checks by target type and the reported entity's id whether a report already exists for that
     * item.
     */
    ResponseData<Boolean> isReportedWhistle(WhistleTargetType type, String targetEntityId);
    ResponseListData<WhistleListDTO, WhistleListSearchForm> searchWhistleTargetList(WhistleListSearchForm searchForm);
    ResponseData<WhistleTargetDTO> viewWhistleTargetDetail(Long whistleTargetId);
    /**
     * Looks up by target type and entity id instead of by the WhistleTarget primary key.
     */
    ResponseData<WhistleTargetDTO> viewWhistleTargetDetail(WhistleTargetType whistleTargetType, String targetEntityId);
    ResponseData<Boolean> auditWhistle(WhistleAuditForm form);
    ResponseListData<WhistleTargetAuditDTO, WhistleTargetAuditSearchForm> getListWhistleTargetAudit(WhistleTargetAuditSearchForm auditSearchForm);
    ResponseListData<WhistlerDTO, WhistlerSearchForm> searchWhistler(WhistlerSearchForm form);
    ResponseListData<WhistlerDTO, WhistlerSearchForm> searchWhistleTargeter(WhistlerSearchForm form);
    ResponseData<WhistleTargetAuditDTO> viewWhistleTargetAudit(Long whistleTargetAuditId);
    /**
     * Both export methods return the asset URL of the generated data as a String.
     */
    ResponseData<String> createWhistleTargetExportDataAndGetAssetUrl(DataExportRequest request);
    ResponseData<String> createWhistlerExportDataAndGetAssetUrl(DataExportRequest request);
}
