/*
 * Persistence-facing contract for fields and field groups that FieldManageServiceImpl builds on.
 * It offers paged searches driven by search forms, lookups by id that return Optional, saves that
 * return the stored entity, and add, remove and delete operations that report their outcome as a
 * boolean. The manage layer reads new ids from save results and treats an empty Optional as not
 * found.
 */
package io.lanrara.cms.page.service;

import io.lanrara.cms.page.data.FieldGroupSearchForm;
import io.lanrara.cms.page.data.FieldSearchForm;
import io.lanrara.cms.page.domain.Field;
import io.lanrara.cms.page.domain.FieldGroup;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;

public interface FieldService {
    
    Page<Field> getFields(FieldSearchForm searchForm);
    
    Page<FieldGroup> getFieldGroups(FieldGroupSearchForm searchForm);

    List<FieldGroup> getFieldGroups(Long... ids);

    boolean addField(FieldGroup fieldGroup, Field field);

    boolean addField(Long fieldGroupId, Long fieldId);

    Optional<Field> findFieldById(Long id);

    Optional<FieldGroup> findFieldGroupById(Long id);

    boolean removeField(Field field);

    boolean removeFields(Long... fieldIds);

    boolean removeFieldGroup(FieldGroup fieldGroup);

    boolean removeFieldGroups(Long... ids);

    Field save(Field field);

    FieldGroup save(FieldGroup fieldGroup);

    List<Field> getFieldGroupFields(FieldGroup fieldGroup);

    List<Field> getFields(List<Long> ids);

    boolean deleteFieldGroups(Long... ids);
    boolean deleteFields(Long... ids);
}
