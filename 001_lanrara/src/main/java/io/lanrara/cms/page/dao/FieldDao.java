/*
 * Bundles the field and field-group repositories into one injectable bean named rcmFieldDao and
 * hands each out unchanged through its getter, adding no query logic of its own.
 */
package io.lanrara.cms.page.dao;

import org.springframework.stereotype.Repository;

@Repository("rcmFieldDao")
public class FieldDao {
    private final FieldRepository fieldRepository;
    private final FieldGroupRepository fieldGroupRepository;
    public FieldDao(final FieldRepository fieldRepository, final FieldGroupRepository fieldGroupRepository) {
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
