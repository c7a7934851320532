/*
 * Provides field groups and fields as direct calls for other services. Searches return a
 * ResponseListWrapper typed with their search form, and single reads return a ResponseWrapper of
 * the DTO. Creates return the new Long id, while updates and deletes return a Boolean. Field
 * membership in a group is changed by a group id plus a varargs list of field ids.
 */
package io.lanrara.endpoint.cms;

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

/**
 * The field service as other services of the platform call it.
 */
public interface FieldClientService {

    ResponseListWrapper<FieldGroupDTO, FieldGroupSearchForm> searchFieldGroups(FieldGroupSearchForm searchForm);

    ResponseWrapper<FieldGroupDTO> getFieldGroup(Long id);

    ResponseWrapper<Long> createFieldGroup(FieldGroupCreateForm form);

    ResponseWrapper<Boolean> updateFieldGroup(FieldGroupUpdateForm form);

    ResponseWrapper<Boolean> deleteFieldInFieldGroups(Long id, Long... fieldIds);

    ResponseWrapper<Boolean> addFieldInFieldGroups(Long id, Long... fieldIds);

    ResponseWrapper<Boolean> deleteFieldGroup(Long id);

    ResponseWrapper<Boolean> deleteFieldGroups(FieldGroupDeleteForm form);

    ResponseListWrapper<FieldDTO, FieldSearchForm> searchFields(FieldSearchForm searchForm);

    ResponseWrapper<FieldDTO> getField(Long id);

    ResponseWrapper<Long> createField(FieldCreateForm form);

    ResponseWrapper<Boolean> updateField(FieldUpdateForm form);

    ResponseWrapper<Boolean> deleteFields(FieldDeleteForm form);

    ResponseWrapper<Boolean> deleteField(Long id);

    /**
     * Addresses the field by a String entityId rather than the Long id the other field methods
     * take, and sets its active flag to the given primitive value.
     */
    ResponseWrapper<Boolean> changeFieldActiveStatus(String entityId, boolean active);
}
