/*
 * Exposes field-group and field operations over REST, passing each request to FieldManageService
 * and returning its response object unchanged. The only local logic is copying the path id into
 * update forms before delegating. Create, search and delete calls hand their arguments through as
 * received.
 */
package io.lanrara.cms.page.controller;

import io.lanrara.cms.page.data.FieldCreateForm;
import io.lanrara.cms.page.data.FieldDTO;
import io.lanrara.cms.page.data.FieldDeleteForm;
import io.lanrara.cms.page.data.FieldGroupCreateForm;
import io.lanrara.cms.page.data.FieldGroupDTO;
import io.lanrara.cms.page.data.FieldGroupDeleteForm;
import io.lanrara.cms.page.data.FieldGroupSearchForm;
import io.lanrara.cms.page.data.FieldGroupUpdateForm;
import io.lanrara.cms.page.data.FieldSearchForm;
import io.lanrara.cms.page.data.FieldUpdateForm;
import io.lanrara.cms.page.service.FieldManageService;
import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.endpoint.cms.CmsPageFieldEndpoint;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.access.annotation.Secured;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("")
@Secured({"ROLE_CMS_PAGE", "ROLE_USER"})
@ConditionalExcludeScan
public class PageFieldController implements CmsPageFieldEndpoint {
    private static final Logger log = LoggerFactory.getLogger(PageFieldController.class);
    private final FieldManageService fieldManageService;

    @Override
    public ResponseListData<FieldGroupDTO, FieldGroupSearchForm> searchFieldGroups(FieldGroupSearchForm searchForm) {
        return fieldManageService.searchFieldGroups(searchForm);
    }
    @Override
    public ResponseData<FieldGroupDTO> getFieldGroup(@PathVariable Long id) {
        return fieldManageService.getFieldGroup(id);
    }
    @Override
    public ResponseData<Long> createFieldGroup(@RequestBody @Valid FieldGroupCreateForm form) {
        return fieldManageService.createFieldGroup(form);
    }
    @Override
    public ResponseData<Boolean> updateFieldGroup(@PathVariable Long id, @RequestBody @Valid FieldGroupUpdateForm form) {
        // The path id overwrites any id in the body, so the update targets the group named in the
        // URL. @Valid has already run on the body before this line, so validation saw the body's
        // own id.
        form.setId(id);
        return fieldManageService.updateFieldGroup(form);
    }
    @Override
    public ResponseData<Boolean> deleteFieldInFieldGroups(@PathVariable Long id, @RequestParam Long... fieldIds) {
        // Field ids bind from a repeated or comma-separated query parameter, e.g. fieldIds=3,5 or
        // fieldIds=3&fieldIds=5 both give [3, 5]. The parameter is required, so omitting it fails
        // before this method runs.
        return fieldManageService.deleteFieldInFieldGroups(id, fieldIds);
    }
    @Override
    public ResponseData<Boolean> addFieldInFieldGroups(@PathVariable Long id, @RequestParam Long... fieldIds) {
        // Takes the same id list shape as the delete above, but links the listed fields to the
        // group instead of unlinking them.
        return fieldManageService.addFieldInFieldGroups(id, fieldIds);
    }
    @Override
    public ResponseData<Boolean> deleteFieldGroup(@PathVariable Long id) {
        // One id goes to the id overload of deleteFieldGroups, so single and bulk deletes share a
        // service path.
        return fieldManageService.deleteFieldGroups(id);
    }
    @Override
    public ResponseData<Boolean> deleteFieldGroups(@RequestBody FieldGroupDeleteForm form) {
        return fieldManageService.deleteFieldGroups(form);
    }
    @Override
    public ResponseListData<FieldDTO, FieldSearchForm> searchFields(@RequestBody FieldSearchForm searchForm) {
        return fieldManageService.searchFields(searchForm);
    }
    @Override
    public ResponseData<FieldDTO> getField(@PathVariable Long id) {
        return fieldManageService.getField(id);
    }
    @Override
    public ResponseData<Long> createField(@RequestBody @Valid FieldCreateForm form) {
        return fieldManageService.createField(form);
    }
    @Override
    public ResponseData<Boolean> updateField(@PathVariable Long id, @RequestBody @Valid FieldUpdateForm form) {
        // As with field groups, the path id replaces any body id after validation, so the URL
        // decides which field is updated.
        form.setId(id);
        return fieldManageService.updateField(form);
    }
    @Override
    public ResponseData<Boolean> deleteFields(@RequestBody @Valid FieldDeleteForm form) {
        return fieldManageService.deleteFields(form);
    }
    @Override
    public ResponseData<Boolean> deleteField(@PathVariable Long id) {
        // A single delete reuses the deleteFields id overload rather than building a delete form.
        return fieldManageService.deleteFields(id);
    }
    public PageFieldController(final FieldManageService fieldManageService) {
        this.fieldManageService = fieldManageService;
    }
}
