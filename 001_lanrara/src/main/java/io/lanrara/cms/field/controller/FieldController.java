/*
 * REST controller for field groups and fields. Each endpoint forwards its arguments to
 * FieldManageService and returns that service's response unchanged. Access requires ROLE_CMS_FIELD
 * or ROLE_USER through @Secured on the class, and the empty class mapping adds no path prefix. The
 * update endpoints copy the path id into the form before delegating. The single-id delete
 * endpoints reuse the service's bulk delete methods with one id.
 */
package io.lanrara.cms.field.controller;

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
import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.FieldEndpoint;

import jakarta.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.annotation.Secured;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("")
@Secured({"ROLE_CMS_FIELD", "ROLE_USER"})
@ConditionalExcludeScan
public class FieldController implements FieldEndpoint {

  private static final Logger log = LoggerFactory.getLogger(FieldController.class);

  // The only collaborator. All lookups, rules and persistence sit behind it.
  private final FieldManageService fieldManageService;

  public FieldController(FieldManageService fieldManageService) {
    this.fieldManageService = fieldManageService;
  }


  @Override
  public ResponseListData<FieldGroupDTO, FieldGroupSearchForm> searchFieldGroups(
      FieldGroupSearchForm searchForm) {
    return fieldManageService.searchFieldGroups(searchForm);
  }

  @Override
  public ResponseData<FieldGroupDTO> getFieldGroup(@PathVariable Long id) {
    return fieldManageService.getFieldGroup(id);
  }

  // @Valid makes Spring reject an invalid body with a validation error before the service is
  // called.
  @Override
  public ResponseData<Long> createFieldGroup(
      @RequestBody @Valid FieldGroupCreateForm form) {
    return fieldManageService.createFieldGroup(form);
  }

  @Override
  public ResponseData<Boolean> updateFieldGroup(@PathVariable Long id,
      @RequestBody @Valid FieldGroupUpdateForm form) {
    // The path id overwrites any id in the body. A request for group 5 whose body carries id 9
    // therefore updates group 5.
    form.setId(id);
    return fieldManageService.updateFieldGroup(form);
  }

  // Spring binds fieldIds from repeated or comma-separated request parameters. Both
  // fieldIds=3&fieldIds=4 and fieldIds=3,4 give [3, 4]. The group id comes from the path.
  @Override
  public ResponseData<Boolean> deleteFieldInFieldGroups(@PathVariable Long id,
      @RequestParam Long... fieldIds) {
    return fieldManageService.deleteFieldInFieldGroups(id, fieldIds);
  }

  @Override
  public ResponseData<Boolean> addFieldInFieldGroups(@PathVariable Long id,
      @RequestParam Long... fieldIds) {
    return fieldManageService.addFieldInFieldGroups(id, fieldIds);
  }

  @Override
  public ResponseData<Boolean> deleteFieldGroup(@PathVariable Long id) {
    // A single group delete goes through the deleteFieldGroups overload that takes one id.
    return fieldManageService.deleteFieldGroups(id);
  }

  @Override
  public ResponseData<Boolean> deleteFieldGroups(
      @RequestBody FieldGroupDeleteForm form) {
    // This body is not annotated @Valid, so the form reaches the service without bean validation.
    return fieldManageService.deleteFieldGroups(form);
  }

  @Override
  public ResponseListData<FieldDTO, FieldSearchForm> searchFields(
      @RequestBody FieldSearchForm searchForm) {
    return fieldManageService.searchFields(searchForm);
  }

  @Override
  public ResponseData<FieldDTO> getField(@PathVariable Long id) {
    return fieldManageService.getField(id);
  }

  @Override
  public ResponseData<Long> createField(
      @RequestBody @Valid FieldCreateForm form) {
    return fieldManageService.createField(form);
  }

  @Override
  public ResponseData<Boolean> updateField(@PathVariable Long id,
      @RequestBody @Valid FieldUpdateForm form) {
    // As with groups, the path id replaces any id sent in the body.
    form.setId(id);
    return fieldManageService.updateField(form);
  }

  @Override
  public ResponseData<Boolean> deleteFields(
      @RequestBody @Valid FieldDeleteForm form) {
    return fieldManageService.deleteFields(form);
  }

  @Override
  public ResponseData<Boolean> deleteField(@PathVariable Long id) {
    // Reuses the deleteFields overload that takes an id.
    return fieldManageService.deleteFields(id);
  }


  // Unlike the other methods, this one has no @Override and takes entityId as a String. It returns
  // the service's ResponseEntity as is, with whatever status the service set.
  public ResponseEntity<ResponseWrapper<Boolean>> changeFieldActiveStatus(String entityId,
      boolean active) {
    return fieldManageService.changeFieldActiveStatus(entityId, active);
  }
}
