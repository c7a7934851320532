/*
 * Field repository with simple search support and a batch lookup by id.
 */
package io.lanrara.cms.field.dao;

import io.lanrara.cms.field.domain.Field;
import io.lanrara.common.search.data.SimpleSearchRepository;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface FieldRepository extends SimpleSearchRepository<Field, Long> {

  /**
   * Ids with no match are absent from the result, a repeated id returns its field once, and the
   * result has no set order.
   */
  @Query(value = "select field from Field field where field.id in (:fieldIds)")
  List<Field> getFields(List<Long> fieldIds);

}
