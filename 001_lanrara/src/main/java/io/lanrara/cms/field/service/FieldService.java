/*
 * Declares the storage-level operations for fields and field groups: paged searches driven by
 * search forms, lookups by id that return Optional when nothing matches, saves that return the
 * stored instance, and adds, removals and deletes that report success as a boolean. Several
 * operations come in overloads that take either entities or ids.
 */
package io.lanrara.cms.field.service;

import io.lanrara.cms.field.data.FieldGroupSearchForm;
import io.lanrara.cms.field.data.FieldSearchForm;
import io.lanrara.cms.field.domain.Field;
import io.lanrara.cms.field.domain.FieldGroup;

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
    /**
     * Callers use the returned instance, not the argument, to read the generated id.
     */
    Field save(Field field);
    FieldGroup save(FieldGroup fieldGroup);
    List<Field> getFieldGroupFields(FieldGroup fieldGroup);
    List<Field> getFields(List<Long> fieldIds);
    boolean deleteFieldGroups(Long... ids);
    boolean deleteFields(Long... ids);
}
