/*
 * Spring repository bean named rcmFieldDao. It holds the field and field group repositories passed
 * to its constructor and hands them out through getters.
 */
package io.lanrara.cms.field.dao;

import org.springframework.stereotype.Repository;

@Repository("rcmFieldDao")
public class FieldDao {

  private final FieldRepository fieldRepository;
  private final FieldGroupRepository fieldGroupRepository;

  public FieldDao(FieldRepository fieldRepository,
      FieldGroupRepository fieldGroupRepository) {
    this.fieldRepository = fieldRepository;
    this.fieldGroupRepository = fieldGroupRepository;
  }

  public FieldRepository getFieldRepository() {
    return fieldRepository;
  }

  public FieldGroupRepository getFieldGroupRepository() {
    return fieldGroupRepository;
  }
}
