/*
 * Implements the CMS page client interface by calling the in-process page and field management
 * services directly, for deployments where that logic runs inside the same application. Every
 * method forwards its arguments to exactly one manager call and returns the body of that call's
 * response, so validation, error handling and persistence all happen in the managers. Page and
 * page-to-field-group operations go to pageManageService, while field-group and field operations
 * go to fieldManageService. The only state is the two services, set once in the constructor.
 */
package io.lanrara.cms.page.service;

import io.lanrara.cms.field.data.FieldCreateForm;
import io.lanrara.cms.field.data.FieldDTO;
import io.lanrara.cms.field.data.FieldDeleteForm;
import io.lanrara.cms.field.data.FieldGroupCreateForm;
import io.lanrara.cms.field.data.FieldGroupDTO;
import io.lanrara.cms.field.data.FieldGroupDeleteForm;
import io.lanrara.cms.field.data.FieldGroupSearchForm;
import io.lanrara.cms.field.data.FieldGroupUpdateForm;
import io.lanrara.cms.field.data.FieldSearchForm;
import io.lanrara.cms.field.data.FieldUpdateForm;
import io.lanrara.cms.field.service.FieldManageService;
import io.lanrara.cms.page.data.PageCreateForm;
import io.lanrara.cms.page.data.PageDTO;
import io.lanrara.cms.page.data.PageDeleteForm;
import io.lanrara.cms.page.data.PageFetchForm;
import io.lanrara.cms.page.data.PageFieldUpdateForm;
import io.lanrara.cms.page.data.PageSearchForm;
import io.lanrara.cms.page.data.PageUpdateForm;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.CmsPageClientService;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

/**
 * The bean is registered only when platform.config.microservice.cms or
 * platform.config.microservice.monolithic resolves to true; both default to false, so with neither
 * property set this class contributes no bean named rcmCmsPageClientService.
 */
@ConditionalOnExpression("${platform.config.microservice.cms:false} || ${platform.config.microservice.monolithic:false}")
@Service(value = "rcmCmsPageClientService")
public class CmsPageClientDirectService implements CmsPageClientService {


    @Override
    public ResponseListWrapper<PageDTO, PageSearchForm> searchPages(PageSearchForm searchForm) {
        return pageManageService.searchPages(searchForm).getBody();
    }

    @Override
    public ResponseWrapper<PageDTO> getPage(Long id) {
        return pageManageService.getPage(id).getBody();
    }

    @Override
    public ResponseWrapper<PageDTO> getPageByUrl(PageFetchForm form) {
        // The client-side name getPageByUrl maps onto getPageByForm, so any rule for how the
        // form's values select a page lives in that manager method.
        return pageManageService.getPageByForm(form).getBody();
    }

    @Override
    public ResponseWrapper<Long> createPage(PageCreateForm form) {
        return pageManageService.createPage(form).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> updatePage(PageUpdateForm form) {
        return pageManageService.updatePage(form).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deletePage(Long id) {
        // The single id is passed to the varargs deletePages, so deleting one page and deleting
        // many share the same manager path.
        return pageManageService.deletePages(id).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deletePages(PageDeleteForm form) {
        return pageManageService.deletePages(form).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> modifyFieldGroupsInPage(PageFieldUpdateForm form) {
        // The client-side name modifyFieldGroupsInPage maps onto updatePageFieldGroup; which
        // groups the page ends up with is decided there from the form contents.
        return pageManageService.updatePageFieldGroup(form).getBody();
    }

    @Override
    public ResponseListWrapper<FieldGroupDTO, FieldGroupSearchForm> searchFieldGroups(FieldGroupSearchForm searchForm) {
        return fieldManageService.searchFieldGroups(searchForm).getBody();
    }

    @Override
    public ResponseWrapper<FieldGroupDTO> getFieldGroup(Long id) {
        return fieldManageService.getFieldGroup(id).getBody();
    }

    @Override
    public ResponseWrapper<Long> createFieldGroup(FieldGroupCreateForm form) {
        return fieldManageService.createFieldGroup(form).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> updateFieldGroup(FieldGroupUpdateForm form) {
        return fieldManageService.updateFieldGroup(form).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteFieldInFieldGroups(Long id, Long... fieldIds) {
        // The varargs fieldIds array is handed on unchanged, so whether it is null or empty is
        // judged by the manager, not here.
        return fieldManageService.deleteFieldInFieldGroups(id, fieldIds).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> addFieldInFieldGroups(Long id, Long... fieldIds) {
        return fieldManageService.addFieldInFieldGroups(id, fieldIds).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteFieldGroup(Long id) {
        // Like deletePage, the single id goes through the varargs bulk delete.
        return fieldManageService.deleteFieldGroups(id).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteFieldGroups(FieldGroupDeleteForm form) {
        return fieldManageService.deleteFieldGroups(form).getBody();
    }

    @Override
    public ResponseListWrapper<FieldDTO, FieldSearchForm> searchFields(FieldSearchForm searchForm) {
        return fieldManageService.searchFields(searchForm).getBody();
    }

    @Override
    public ResponseWrapper<FieldDTO> getField(Long id) {
        return fieldManageService.getField(id).getBody();
    }

    @Override
    public ResponseWrapper<Long> createField(FieldCreateForm form) {
        return fieldManageService.createField(form).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> updateField(FieldUpdateForm form) {
        return fieldManageService.updateField(form).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteFields(FieldDeleteForm form) {
        return fieldManageService.deleteFields(form).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteField(Long id) {
        // The single id is routed through the varargs deleteFields, matching the bulk form-based
        // delete below.
        return fieldManageService.deleteFields(id).getBody();
    }

    @Override
    public ResponseListWrapper<FieldGroupDTO, DefaultSearchForm> getFieldGroupsInPage(Long pageId, DefaultSearchForm searchForm) {
        return pageManageService.getFieldGroupsInPage(pageId, searchForm).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteFieldGroupsInPage(Long id, Long... fieldGroupIds) {
        return pageManageService.deleteFieldGroupsInPage(id, fieldGroupIds).getBody();
    }

    @Override
    public ResponseWrapper<FieldGroupDTO> getFieldGroupInPage(Long id, Long xrefId) {
        return pageManageService.getFieldGroupInPage(id, xrefId).getBody();
    }

    /**
     * Both collaborators are final and injected through the constructor, so the class keeps no
     * other state between calls.
     */
    private final FieldManageService fieldManageService;
    private final PageManageService  pageManageService;

    public CmsPageClientDirectService(final FieldManageService fieldManageService, final PageManageService pageManageService) {
        this.fieldManageService = fieldManageService;
        this.pageManageService = pageManageService;
    }
}
