/*
 * Lists the Whistle operations as plain Java calls that return the response wrappers directly,
 * with no ResponseEntity and no Spring binding, so a caller receives the data or list wrapper
 * itself rather than an HTTP answer. The calls cover filing a report, searching and viewing
 * reported targets, auditing them, listing whistlers and targeters, and exporting either list to a
 * URL string.
 */
package io.lanrara.endpoint.cms;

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

/**
 * The Whistle service as other services of the platform call it.
 */
public interface WhistleClientService {

    ResponseWrapper<Boolean> reportWhistle(WhistleReport report);

    ResponseListWrapper<WhistleListDTO, WhistleListSearchForm> searchWhistleTargetList(WhistleListSearchForm searchForm);

    ResponseWrapper<WhistleTargetDTO> viewWhistleTargetDetail(Long whistleTargetId);

    /**
     * Chosen over the overload above by its argument types: it addresses a target by its type plus
     * the reported entity's string id, not by the numeric target id.
     */
    ResponseWrapper<WhistleTargetDTO> viewWhistleTargetDetail(WhistleTargetType whistleTargetType, String targetEntityId);

    ResponseWrapper<Boolean> auditWhistle(WhistleAuditForm form);

    ResponseListWrapper<WhistleTargetAuditDTO, WhistleTargetAuditSearchForm> getListWhistleTargetAudit(WhistleTargetAuditSearchForm searchForm);

    ResponseListWrapper<WhistlerDTO, WhistlerSearchForm> searchWhistler(WhistlerSearchForm searchForm);

    /**
     * Takes the same search form and returns the same DTO type as searchWhistler, so only the
     * method chosen tells the two lists apart.
     */
    ResponseListWrapper<WhistlerDTO, WhistlerSearchForm> searchWhistleTargeter(WhistlerSearchForm searchForm);

    ResponseWrapper<WhistleTargetAuditDTO> viewWhistleTargetAuditDetail(Long whistleTargetAuditId);

    ResponseWrapper<String> createWhistleTargetExportDataAndGetAssetUrl(DataExportRequest request);

    ResponseWrapper<String> createWhistlerExportDataAndGetAssetUrl(DataExportRequest request);
}
