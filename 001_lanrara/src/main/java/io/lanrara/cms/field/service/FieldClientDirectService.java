/*
 * Exposes the field-management operations through the FieldClientService contract as plain
 * in-process calls. Each method forwards its arguments unchanged to the injected
 * FieldManageService and returns only the body of the ResponseData it gets back, so callers
 * receive the same wrapper types a remote client would. The class holds no state other than that
 * delegate. The bean is registered only when the property check on the class is true.
 */
package io.lanrara.cms.field.service;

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
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.FieldClientService;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

/**
 * Each placeholder defaults to false when the property is unset, so this bean exists only when at
 * least one of the cms or monolithic flags is set to true.
 */
@ConditionalOnExpression(value="${platform.config.microservice.cms:false} || ${platform.config.microservice.monolithic:false}")
@Service("rcmFieldClientService")
public class FieldClientDirectService implements FieldClientService {

    /**
     * Sole delegate: every method of this class is a one-line pass-through to it.
     */
    private final FieldManageService fieldManageService;

    public FieldClientDirectService(FieldManageService fieldManageService) {
        this.fieldManageService = fieldManageService;
    }

    @Override
    public ResponseListWrapper<FieldGroupDTO, FieldGroupSearchForm> searchFieldGroups(FieldGroupSearchForm searchForm) {
        // getBody() unwraps the response. With FieldManageServiceImpl, any failure has already
        // been turned into an error inside that body rather than thrown, so callers should inspect
        // it instead of relying on exceptions.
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
        return fieldManageService.deleteFieldInFieldGroups(id, fieldIds).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> addFieldInFieldGroups(Long id, Long... fieldIds) {
        return fieldManageService.addFieldInFieldGroups(id, fieldIds).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteFieldGroup(Long id) {
        // A single id is passed to the varargs deleteFieldGroups(Long...), so it becomes a
        // one-element array. That array is never empty, so the ID_REQUIRED check there does not
        // fire even when id is null.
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
        // Routed to the varargs deleteFields(Long...) as a one-element array, which passes that
        // method's empty check and goes straight to the store.
        return fieldManageService.deleteFields(id).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> changeFieldActiveStatus(String entityId, boolean active) {
        // entityId stays a string here. The manage service parses it with Long.valueOf, so text
        // that is not numeric comes back as an error response.
        return fieldManageService.changeFieldActiveStatus(entityId, active).getBody();
    }
}
