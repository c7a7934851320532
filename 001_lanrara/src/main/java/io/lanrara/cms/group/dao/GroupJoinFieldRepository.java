/*
 * Queries a group's join fields by id, by group alias plus property name, or as one group's whole
 * list.
 */
package io.lanrara.cms.group.dao;

import io.lanrara.cms.group.domain.GroupJoinField;
import io.lanrara.common.search.data.SimpleSearchRepository;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface GroupJoinFieldRepository extends SimpleSearchRepository<GroupJoinField, Long> {
    @Query("select field from GroupJoinField field where field.id = :fieldId")
    GroupJoinField findGroupJoinFieldById(Long fieldId);

    /**
     * Highest priority comes first; ties have no defined order because only priority is sorted.
     */
    @Query("select field from GroupJoinField field where field.group.alias = :groupAlias order by field.priority desc")
    List<GroupJoinField> getGroupJoinFieldsByGroupAlias(String groupAlias);

    /**
     * Null when nothing matches; the alias comes before the property name in the parameter list.
     */
    @Query("select field from GroupJoinField field where field.group.alias = :groupAlias and field.propertyName = :propertyName")
    GroupJoinField findGroupJoinFieldByPropertyName(String groupAlias, String propertyName);
}
