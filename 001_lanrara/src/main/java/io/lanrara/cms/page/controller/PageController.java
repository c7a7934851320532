/*
 * Exposes page management as a REST controller implementing PageEndpoint, with each handler
 * passing its input to PageManageService and returning that service's response unchanged.
 * Class-level @Secured lists ROLE_CMS_PAGE and ROLE_USER for every handler. Only getPageByUrl and
 * modifyFieldGroupsInPage change their input before delegating. Most handlers return ResponseData
 * or ResponseListData. The status-change and export handlers hand back the service's
 * ResponseEntity directly.
 */
package io.lanrara.cms.page.controller;

import io.lanrara.cms.field.data.FieldGroupDTO;
import io.lanrara.cms.page.data.PageCreateForm;
import io.lanrara.cms.page.data.PageDTO;
import io.lanrara.cms.page.data.PageDeleteForm;
import io.lanrara.cms.page.data.PageFetchForm;
import io.lanrara.cms.page.data.PageFieldUpdateForm;
import io.lanrara.cms.page.data.PageSearchForm;
import io.lanrara.cms.page.data.PageUpdateForm;
import io.lanrara.cms.page.service.PageManageService;
import io.lanrara.common.tenant.TenantHelper;
import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.PageEndpoint;

import jakarta.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.annotation.Secured;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Secured({ "ROLE_CMS_PAGE", "ROLE_USER" })
@ConditionalExcludeScan
public class PageController implements PageEndpoint {

    private static final Logger log = LoggerFactory.getLogger(PageController.class);

    private final PageManageService pageManageService;

    public PageController(PageManageService pageManageService) {
        this.pageManageService = pageManageService;
    }

    @Override
    public ResponseListData<PageDTO, PageSearchForm> searchPages(PageSearchForm searchForm) {
        return pageManageService.searchPages(searchForm);
    }

    @Override
    public ResponseData<PageDTO> getPage(@PathVariable Long id) {
        return pageManageService.getPage(id);
    }

    @Override
    public ResponseData<PageDTO> getPageByUrl(@PathVariable String url, @RequestBody(required = false) PageFetchForm form) {
        // With no body, a form is created whose site alias comes from the current web request
        // context.
        if (form == null)
            form = new PageFetchForm().withSiteAlias(TenantHelper.getSiteAliasFromWebRequestContext());
        // The path url always overrides any url sent in the body.
        form.setUrl(url);
        return pageManageService.getPageByForm(form);
    }

    @Override
    public ResponseData<Long> createPage(@RequestBody @Valid PageCreateForm form) {
        return pageManageService.createPage(form);
    }

    @Override
    public ResponseData<Boolean> updatePage(@RequestBody @Valid PageUpdateForm form) {
        return pageManageService.updatePage(form);
    }

    @Override
    public ResponseData<Boolean> deletePage(@PathVariable Long id) {
        // The single-id path delete uses the id overload of the same service method as the bulk
        // form delete.
        return pageManageService.deletePages(id);
    }

    @Override
    public ResponseData<Boolean> deletePages(@RequestBody @Valid PageDeleteForm form) {
        return pageManageService.deletePages(form);
    }

    // The path id sets pageId before the service validates the form.
    @Override
    public ResponseData<Boolean> modifyFieldGroupsInPage(Long id, @RequestBody PageFieldUpdateForm form) {
        form.setPageId(id);
        return pageManageService.updatePageFieldGroup(form);
    }

    @Override
    public ResponseListData<FieldGroupDTO, DefaultSearchForm> getFieldGroupsInPage(Long id, DefaultSearchForm searchForm) {
        return pageManageService.getFieldGroupsInPage(id, searchForm);
    }

    @Override
    public ResponseData<FieldGroupDTO> getFieldGroupInPage(Long id, Long xrefId) {
        return pageManageService.getFieldGroupInPage(id, xrefId);
    }

    @Override
    public ResponseData<Boolean> deleteFieldGroupsInPage(Long id, Long... fieldGroupIds) {
        // Field group ids arrive as varargs and are passed through with the page id, leaving the
        // service to handle an empty list.
        return pageManageService.deleteFieldGroupsInPage(id, fieldGroupIds);
    }

    // entityId is a String here rather than a Long, and the service's ResponseEntity, status and
    // body included, is returned unchanged.
    public ResponseEntity<ResponseWrapper<Boolean>> changePageActiveStatus(String entityId, boolean active) {
        return pageManageService.changePageActiveStatus(entityId, active);
    }

    public ResponseEntity<ResponseWrapper<String>> createPageExportDataAndGetAssetUrl(DataExportRequest request) {
        // The service builds the export data and answers with the resulting asset url inside a
        // ResponseEntity.
        return pageManageService.createPageExportDataAndGetAssetUrl(request);
    }
}
