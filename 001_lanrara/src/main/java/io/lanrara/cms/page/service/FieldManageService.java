/*
 * Contract for the field and field-group management layer: paged searches, lookups by id,
 * creation, updates, deletes, and attaching or detaching fields within a group. Results come back
 * wrapped in ResponseData or ResponseListData rather than as raw values, so callers read success
 * or failure from the wrapper.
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
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;

public interface FieldManageService {

    ResponseListData<FieldGroupDTO, FieldGroupSearchForm> searchFieldGroups(FieldGroupSearchForm searchForm);

    ResponseData<FieldGroupDTO> getFieldGroup(Long id);

    ResponseData<Long> createFieldGroup(FieldGroupCreateForm form);

    ResponseData<Boolean> updateFieldGroup(FieldGroupUpdateForm form);

    /**
     * id names the field group and fieldIds the fields to detach from it.
     */
    ResponseData<Boolean> deleteFieldInFieldGroups(Long id, Long... fieldIds);

    ResponseData<Boolean> deleteFieldGroups(Long... ids);

    /**
     * In FieldManageServiceImpl this overload copies the form's id list into an array and
     * delegates to the varargs overload.
     */
    ResponseData<Boolean> deleteFieldGroups(FieldGroupDeleteForm form);

    ResponseData<Boolean> addFieldInFieldGroups(Long id, Long... fieldIds);

    ResponseListData<FieldDTO, FieldSearchForm> searchFields(FieldSearchForm searchForm);

    ResponseData<FieldDTO> getField(Long id);

    ResponseData<Long> createField(FieldCreateForm form);

    ResponseData<Boolean> updateField(FieldUpdateForm form);

    ResponseData<Boolean> deleteFields(FieldDeleteForm form);
    ResponseData<Boolean> deleteFields(Long... ids);
}
