/*
 * Implements the field and field-group management contract on top of FieldService, turning forms
 * into domain changes and results into response wrappers. Each public method validates its input,
 * loads or builds entities through FieldService, saves them and wraps the outcome with
 * ResponseHelper; most catch every exception and return it as an error response, so callers check
 * the wrapper instead of catching. Write methods carry @Transactional, and the form-based delete
 * overloads delegate to the varargs ones. The private findFieldGroup helper gives the methods that
 * attach or detach fields one shared null-id and not-found check.
 */
package io.lanrara.cms.page.service;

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
import io.lanrara.cms.page.domain.Field;
import io.lanrara.cms.page.domain.FieldGroup;
import io.lanrara.cms.page.service.exception.PageServiceErrorType;
import io.lanrara.cms.page.service.exception.PageServiceException;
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

@Service(value = "rcmFieldManageService")
public class FieldManageServiceImpl implements FieldManageService {

    private final FieldService fieldService;

    @Override
    public ResponseListData<FieldGroupDTO, FieldGroupSearchForm> searchFieldGroups(FieldGroupSearchForm searchForm) {
        // The search form is attached before the try, but a failure returns a null list with an
        // ErrorDTO instead, so the form is echoed back only on success.
        ResponseListWrapper<FieldGroupDTO, FieldGroupSearchForm> result = new ResponseListWrapper<>();
        result.setSearchForm(searchForm);
        try {
            Page<FieldGroup> fieldGroups = fieldService.getFieldGroups(searchForm);
            // An empty page adds no items, yet the totals below are still copied from the Page
            // object.
            if (!fieldGroups.isEmpty()) {
                for (FieldGroup fg : fieldGroups.getContent()) {
                    FieldGroupDTO dto = PageServiceHelper.build(fg);
                    result.addListItem(dto);
                }
            }
            result.setTotalCount(fieldGroups.getTotalElements());
            result.setTotalPage(fieldGroups.getTotalPages());
        } catch (Exception e) {
            return ResponseHelper.resultList(null, new ErrorDTO(e));
        }
        return ResponseHelper.resultList(result);
    }

    @Override
    public ResponseData<FieldGroupDTO> getFieldGroup(Long id) {
        try {
            if (id == null) {
                throw new PageServiceException(PageServiceErrorType.ID_REQUIRED);
            }

            Optional<FieldGroup> fg = fieldService.findFieldGroupById(id);
            if (fg.isEmpty()) {
                throw new PageServiceException(PageServiceErrorType.FIELD_GROUP_NOT_FOUND);
            }
            FieldGroup fieldGroup = fg.get();
            FieldGroupDTO dto = PageServiceHelper.build(fieldGroup);

            // Unlike the search results, a single-group lookup also copies each member field into
            // the DTO.
            for (Field field : fieldGroup.getFields()) {
                dto.addField(PageServiceHelper.build(field));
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
            // If validate() throws, control jumps to the catch before anything is built or saved.
            form.validate();

            FieldGroup fieldGroup = FieldGroup.create(form);
            // The id is read from the entity that save returns, not from the one passed in.
            fieldGroup = fieldService.save(fieldGroup);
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
            if (fg.isEmpty()) {
                throw new PageServiceException(PageServiceErrorType.FIELD_GROUP_NOT_FOUND);
            }
            FieldGroup fieldGroup = fg.get();
            // Changes are applied to the loaded entity in place and then saved explicitly.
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
            // A null or empty fieldIds array is rejected before the group is loaded, so a no-op
            // removal does no lookup.
            if (ArrayUtils.isEmpty(fieldIds)) {
                throw new PageServiceException(PageServiceErrorType.ID_REQUIRED);
            }
            FieldGroup fieldGroup = findFieldGroup(id);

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
            // Empty ids are an ID_REQUIRED error here, whereas deleteFields returns a plain false
            // for the same input.
            if (ArrayUtils.isEmpty(ids)) {
                throw new PageServiceException(PageServiceErrorType.ID_REQUIRED);
            }

            // The boolean from FieldService is passed through, so false comes back as a successful
            // response carrying false, not as an error.
            boolean result = fieldService.deleteFieldGroups(ids);
            return ResponseHelper.result(result);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<Boolean> deleteFieldGroups(FieldGroupDeleteForm form) {
        // This overload has no try block of its own; validation and error wrapping come from the
        // varargs overload it calls.
        return deleteFieldGroups(form.getIds().toArray(new Long[0]));
    }

    @Override
    @Transactional
    public ResponseData<Boolean> addFieldInFieldGroups(Long id, Long... fieldIds) {
        try {
            if (ArrayUtils.isEmpty(fieldIds)) {
                // Empty input is NO_UPDATE_DATA here, unlike removal, which reports ID_REQUIRED.
                throw new PageServiceException(PageServiceErrorType.NO_UPDATE_DATA);
            }
            FieldGroup fieldGroup = findFieldGroup(id);
            boolean added = false;
            // Ids with no matching field are skipped silently; for example, fieldIds {3, 99} where
            // only 3 exists adds field 3, saves and returns true.
            for (Long fieldId : fieldIds) {
                Optional<Field> field = fieldService.findFieldById(fieldId);
                if (field.isPresent()) {
                    added = true;
                    fieldGroup.addField(field.get());
                }
            }
            // The call is an error only when none of the ids resolved, and then nothing is saved.
            if (!added) {
                throw new PageServiceException(PageServiceErrorType.NO_UPDATE_DATA);
            }
            fieldService.save(fieldGroup);

            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Throws instead of returning a response, so the public callers' catch blocks turn its
     * failures into error responses.
     */
    private FieldGroup findFieldGroup(Long id) throws PageServiceException {
        if (id == null) {
            throw new PageServiceException(PageServiceErrorType.ID_REQUIRED);
        }
        Optional<FieldGroup> fg = fieldService.findFieldGroupById(id);
        if (fg.isEmpty()) {
            throw new PageServiceException(PageServiceErrorType.FIELD_GROUP_NOT_FOUND);
        }
        return fg.get();
    }

    @Override
    public ResponseListData<FieldDTO, FieldSearchForm> searchFields(FieldSearchForm searchForm) {
        ResponseListWrapper<FieldDTO, FieldSearchForm> result = new ResponseListWrapper<>();
        result.setSearchForm(searchForm);
        try {
            // Same shape as searchFieldGroups: items are mapped one by one, totals are copied from
            // the Page, and any failure returns a null list with an ErrorDTO.
            Page<Field> fields = fieldService.getFields(searchForm);
            if (!fields.isEmpty()) {
                for (Field field : fields.getContent()) {
                    FieldDTO dto = PageServiceHelper.build(field);
                    result.addListItem(dto);
                }
            }
            result.setTotalCount(fields.getTotalElements());
            result.setTotalPage(fields.getTotalPages());
        } catch (Exception e) {
            return ResponseHelper.resultList(null, new ErrorDTO(e));
        }
        return ResponseHelper.resultList(result);
    }

    @Override
    public ResponseData<FieldDTO> getField(Long id) {
        try {
            if (id == null) {
                throw new PageServiceException(PageServiceErrorType.ID_REQUIRED);
            }

            Optional<Field> field = fieldService.findFieldById(id);
            if (field.isEmpty()) {
                throw new PageServiceException(PageServiceErrorType.FIELD_NOT_FOUND);
            }
            // The single-field lookup returns only the mapped field, with no group data added.
            return ResponseHelper.result(PageServiceHelper.build(field.get()));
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
            // As with groups, the new id comes from the entity returned by save.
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
                throw new PageServiceException(PageServiceErrorType.FIELD_NOT_FOUND);
            }
            Field field = f.get();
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
        return deleteFields(form.getIds().toArray(new Long[0]));
    }

    @Override
    @Transactional
    public ResponseData<Boolean> deleteFields(Long... ids) {
        // There is no try block and no error for empty input: null or empty ids give a success
        // response carrying false, and exceptions from FieldService propagate to the caller.
        if (ArrayUtils.isEmpty(ids)) {
            return ResponseHelper.result(false);
        }
        boolean result = fieldService.deleteFields(ids);
        return ResponseHelper.result(result);
    }

    /**
     * The only collaborator; every read and write in this class goes through it.
     */
    public FieldManageServiceImpl(final FieldService fieldService) {
        this.fieldService = fieldService;
    }
}
