/*
 * Field group repository with simple search support, plus a query for a group's field links.
 */
package io.lanrara.cms.field.dao;

import io.lanrara.cms.field.domain.FieldGroup;
import io.lanrara.cms.field.domain.FieldGroupXref;
import io.lanrara.common.search.data.SimpleSearchRepository;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface FieldGroupRepository extends SimpleSearchRepository<FieldGroup, Long> {

  /**
   * Returns the FieldGroupXref rows of group id in ascending priority order. An unknown id yields
   * an empty list.
   */
  @Query(value = "select xref from FieldGroupXref xref where xref.fieldGroup.id = :id order by xref.priority")
  List<FieldGroupXref> getFieldGroupFields(Long id);
}
