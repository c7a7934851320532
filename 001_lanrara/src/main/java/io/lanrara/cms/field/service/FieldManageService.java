/*
 * Declares the management contract for field groups and fields: paged searches, single lookups,
 * create, update and delete, plus adding fields to a group and removing them. Results come back in
 * ResponseData or ResponseListData, so failures can be reported in the returned value instead of
 * being thrown. Deletion is offered in two forms, by raw id varargs and by a delete form that
 * carries an id list.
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
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;

public interface FieldManageService {

    ResponseListData<FieldGroupDTO, FieldGroupSearchForm> searchFieldGroups(FieldGroupSearchForm searchForm);

    ResponseData<FieldGroupDTO> getFieldGroup(Long id);

    ResponseData<Long> createFieldGroup(FieldGroupCreateForm form);

    ResponseData<Boolean> updateFieldGroup(FieldGroupUpdateForm form);

    /**
     * id names the group, and fieldIds are the fields to remove from it.
     */
    ResponseData<Boolean> deleteFieldInFieldGroups(Long id, Long... fieldIds);

    /**
     * The varargs form is the one the form-based overload and the single-id client call both
     * reach.
     */
    ResponseData<Boolean> deleteFieldGroups(Long... ids);

    ResponseData<Boolean> deleteFieldGroups(FieldGroupDeleteForm form);

    /**
     * id names the group, and fieldIds are the fields to attach to it.
     */
    ResponseData<Boolean> addFieldInFieldGroups(Long id, Long... fieldIds);

    ResponseListData<FieldDTO, FieldSearchForm> searchFields(FieldSearchForm searchForm);

    ResponseData<FieldDTO> getField(Long id);

    ResponseData<Long> createField(FieldCreateForm form);

    ResponseData<Boolean> updateField(FieldUpdateForm form);

    ResponseData<Boolean> deleteFields(FieldDeleteForm form);

    /**
     * Same pairing as for groups: the form overload converts its id list and calls this one.
     */
    ResponseData<Boolean> deleteFields(Long... ids);

    /**
     * entityId is a textual field id that implementations must parse themselves.
     */
    ResponseData<Boolean> changeFieldActiveStatus(String entityId, boolean active);
}
