/*
 * Implements field and field-group management by checking the input, loading entities through
 * FieldService, changing the domain object, saving it, and turning the results into DTOs with
 * FieldServiceHelper. Most methods wrap their work in try/catch and return
 * ResponseHelper.result(e) on any exception, so callers get an error response instead of a thrown
 * exception. The exceptions are the form-based delete overloads and deleteFields(Long...), which
 * have no catch of their own. Methods that write are marked @Transactional, and reads are not.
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
import io.lanrara.cms.field.domain.Field;
import io.lanrara.cms.field.domain.FieldGroup;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;

import java.util.Optional;

import org.apache.commons.lang3.ArrayUtils;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmFieldManageService")
public class FieldManageServiceImpl implements FieldManageService {

    private final FieldService fieldService;

    public FieldManageServiceImpl(FieldService fieldService) {
        this.fieldService = fieldService;
    }

    @Override
    public ResponseListData<FieldGroupDTO, FieldGroupSearchForm> searchFieldGroups(FieldGroupSearchForm searchForm) {

        // The search form is echoed back on the result before querying, so it is present even on
        // failure. Example: a page holding 3 groups out of 23 matches, with page size 10, yields 3
        // list items, totalCount 23 and totalPage 3. Groups are built without their fields.
        ResponseListWrapper<FieldGroupDTO, FieldGroupSearchForm> result = new ResponseListWrapper<>();
        result.setSearchForm(searchForm);
        try {
            Page<FieldGroup> fieldGroups = fieldService.getFieldGroups(searchForm);
            if (!fieldGroups.isEmpty()) {
                for (FieldGroup fg : fieldGroups.getContent()) {
                    FieldGroupDTO dto = FieldServiceHelper.build(fg);
                    result.addListItem(dto);
                }
            }
            result.setTotalCount(fieldGroups.getTotalElements());
            result.setTotalPage(fieldGroups.getTotalPages());
        } catch (Exception e) {
            // The error is set on the same wrapper, so list items added before the failure stay in
            // the response. searchFields instead discards them.
            result.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(result);
    }

    @Override
    public ResponseData<FieldGroupDTO> getFieldGroup(Long id) {
        try {
            if (id == null) {
                throw new FieldServiceException(FieldServiceErrorType.ID_REQUIRED);
            }
            Optional<FieldGroup> fg = fieldService.findFieldGroupById(id);
            if (!fg.isPresent()) {
                throw new FieldServiceException(FieldServiceErrorType.FIELD_GROUP_NOT_FOUND);
            }
            FieldGroup fieldGroup = fg.get();
            FieldGroupDTO dto = FieldServiceHelper.build(fieldGroup);
            // Unlike search results, a single group is returned with all its fields attached as
            // DTOs.
            for (Field field : fieldGroup.getFields()) {
                dto.addField(FieldServiceHelper.build(field));
            }
            return ResponseHelper.result(dto);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<Long> createFieldGroup(FieldGroupCreateForm form) {
        try {
            // Validation runs before the entity is built, so an invalid form never reaches create
            // or save, and its exception becomes the error response.
            form.validate();
            FieldGroup fieldGroup = FieldGroup.create(form);
            fieldGroup = fieldService.save(fieldGroup);
            // The id is read from the instance that save returns, because that is the persisted
            // one carrying the assigned id.
            return ResponseHelper.result(fieldGroup.getId());
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<Boolean> updateFieldGroup(FieldGroupUpdateForm form) {
        try {
            form.validate();
            Optional<FieldGroup> fg = fieldService.findFieldGroupById(form.getId());
            // The id comes from the already validated form, and a missing group is reported as
            // FIELD_GROUP_NOT_FOUND.
            if (fg.isEmpty()) {
                throw new FieldServiceException(FieldServiceErrorType.FIELD_GROUP_NOT_FOUND);
            }
            FieldGroup fieldGroup = fg.get();
            fieldGroup.update(form);
            fieldService.save(fieldGroup);
            return ResponseHelper.result(true);

        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<Boolean> deleteFieldInFieldGroups(Long id, Long... fieldIds) {
        try {
            // A null or zero-length fieldIds is rejected before the group lookup. So a call with
            // no ids reports ID_REQUIRED even if the group does not exist.
            if (ArrayUtils.isEmpty(fieldIds)) {
                throw new FieldServiceException(FieldServiceErrorType.ID_REQUIRED);
            }
            FieldGroup fieldGroup = findFieldGroup(id);
            // The domain object drops the listed fields. The following save is what persists the
            // change.
            fieldGroup.removeFields(fieldIds);
            fieldService.save(fieldGroup);
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<Boolean> deleteFieldGroups(Long... ids) {
        try {
            if (ArrayUtils.isEmpty(ids)) {
                throw new FieldServiceException(FieldServiceErrorType.ID_REQUIRED);
            }
            // The boolean from the store is passed through as the response value.
            boolean result = fieldService.deleteFieldGroups(ids);
            return ResponseHelper.result(result);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<Boolean> deleteFieldGroups(FieldGroupDeleteForm form) {
        // The id list is copied to an array for the varargs overload. An empty list then fails
        // that overload's check and yields an ID_REQUIRED error response.
        return deleteFieldGroups(form.getIds().toArray(new Long[]{}));
    }

    @Override
    @Transactional
    public ResponseData<Boolean> addFieldInFieldGroups(Long id, Long... fieldIds) {

        try {
            // Empty input here reports NO_UPDATE_DATA, not the ID_REQUIRED used by removal.
            if (ArrayUtils.isEmpty(fieldIds)) {
                throw new FieldServiceException(FieldServiceErrorType.NO_UPDATE_DATA);
            }
            FieldGroup fieldGroup = findFieldGroup(id);
            boolean added = false;
            // Ids with no matching field are skipped silently. Example: for ids {4, 9} where only
            // 9 exists, field 9 is added and the call succeeds. If neither exists, added stays
            // false, nothing is saved, and NO_UPDATE_DATA is returned.
            for (Long fieldId : fieldIds) {
                Optional<Field> field = fieldService.findFieldById(fieldId);
                if (field.isPresent()) {
                    added = true;
                    fieldGroup.addField(field.get());
                }
            }
            if (!added) {
                throw new FieldServiceException(FieldServiceErrorType.NO_UPDATE_DATA);
            }
            fieldService.save(fieldGroup);
            return ResponseHelper.result(true);

        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Shared lookup for the membership methods. A null id gives ID_REQUIRED and an unknown id
     * gives FIELD_GROUP_NOT_FOUND. Both are checked exceptions that the callers' catch blocks turn
     * into error responses.
     */
    private FieldGroup findFieldGroup(Long id) throws FieldServiceException {
        if (id == null) {
            throw new FieldServiceException(FieldServiceErrorType.ID_REQUIRED);
        }
        Optional<FieldGroup> fg = fieldService.findFieldGroupById(id);
        if (fg.isEmpty()) {
            throw new FieldServiceException(FieldServiceErrorType.FIELD_GROUP_NOT_FOUND);
        }
        return fg.get();
    }

    @Override
    public ResponseListData<FieldDTO, FieldSearchForm> searchFields(FieldSearchForm searchForm) {

        ResponseListWrapper<FieldDTO, FieldSearchForm> result = new ResponseListWrapper<>();
        result.setSearchForm(searchForm);
        try {
            Page<Field> fields = fieldService.getFields(searchForm);
            if (!fields.isEmpty()) {
                for (Field field : fields.getContent()) {
                    FieldDTO dto = FieldServiceHelper.build(field);
                    result.addListItem(dto);
                }
            }
            result.setTotalCount(fields.getTotalElements());
            result.setTotalPage(fields.getTotalPages());
        } catch (Exception e) {
            // On failure the partly filled wrapper is dropped, and a list result with null data
            // plus the error is returned.
            return ResponseHelper.resultList(null, new ErrorDTO(e));
        }
        return ResponseHelper.resultList(result);
    }

    @Override
    public ResponseData<FieldDTO> getField(Long id) {
        try {
            if (id == null) {
                throw new FieldServiceException(FieldServiceErrorType.ID_REQUIRED);
            }
            Optional<Field> field = fieldService.findFieldById(id);
            if (field.isEmpty()) {
                throw new FieldServiceException(FieldServiceErrorType.FIELD_NOT_FOUND);
            }
            // A single field is converted with the same builder the search uses, so both return
            // the same shape.
            return ResponseHelper.result(FieldServiceHelper.build(field.get()));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<Long> createField(FieldCreateForm form) {

        try {
            form.validate();
            Field field = Field.create(form);
            // The id is taken from the saved instance, as in createFieldGroup.
            field = fieldService.save(field);
            return ResponseHelper.result(field.getId());
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<Boolean> updateField(FieldUpdateForm form) {
        try {
            form.validate();
            Optional<Field> f = fieldService.findFieldById(form.getId());
            if (f.isEmpty()) {
                throw new FieldServiceException(FieldServiceErrorType.FIELD_NOT_FOUND);
            }
            Field field = f.get();
            // The loaded entity is changed in place from the form, then saved explicitly.
            field.update(form);
            fieldService.save(field);
            return ResponseHelper.result(true);

        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<Boolean> deleteFields(FieldDeleteForm form) {
        // The form's id list becomes an array. An empty list leads to a false result, not an
        // error.
        return deleteFields(form.getIds().toArray(new Long[]{}));
    }


    @Override
    @Transactional
    public ResponseData<Boolean> deleteFields(Long... ids) {
        // Null or empty ids return a success response with value false. This method has no
        // try/catch, so an exception from the store leaves the method instead of becoming an error
        // response.
        if (ArrayUtils.isEmpty(ids)) {
            return ResponseHelper.result(false);
        }
        boolean result = fieldService.deleteFields(ids);
        return ResponseHelper.result(result);
    }

    @Override
    public ResponseData<Boolean> changeFieldActiveStatus(String entityId, boolean active) {
        try {
            // entityId is parsed with Long.valueOf. For example "12" looks up field 12, while
            // "abc" or null throws NumberFormatException, which the catch turns into an error
            // response.
            Optional<Field> optional = fieldService.findFieldById(Long.valueOf(entityId));
            if (optional.isEmpty()) {
                throw new FieldServiceException(FieldServiceErrorType.FIELD_NOT_FOUND);
            }
            Field field = optional.get();
            // Only the active flag changes. This method is not @Transactional, so the explicit
            // save is what writes it.
            field.setActive(active);
            fieldService.save(field);
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }

    }

}
