/*
 * Implements FieldService over the two Spring Data repositories exposed by FieldDao, one for
 * fields and one for field groups, which hold their fields through FieldGroupXref link rows. Paged
 * searches build a SimpleSearchContext from the form and append id predicates before calling the
 * repository's findAll. Lookups, saves and deletes are direct repository calls, and writes run
 * under Spring's @Transactional. The remove* methods rethrow a delete failure, while the delete*
 * methods swallow it and return false.
 */
package io.lanrara.cms.field.service;

import io.lanrara.cms.field.dao.FieldDao;
import io.lanrara.cms.field.data.FieldGroupSearchForm;
import io.lanrara.cms.field.data.FieldSearchForm;
import io.lanrara.cms.field.domain.Field;
import io.lanrara.cms.field.domain.FieldGroup;
import io.lanrara.cms.field.domain.FieldGroupXref;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.SimpleSearchContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmFieldService")
public class FieldServiceImpl implements FieldService {

    private final FieldDao fieldDao;

    public FieldServiceImpl(FieldDao fieldDao) {
        this.fieldDao = fieldDao;
    }

    @Override
    public Page<Field> getFields(FieldSearchForm searchForm) {
        // The context carries the form's own criteria and paging, and the predicates below are
        // joined to it with AND, so each filter narrows the same query.
        SimpleSearchContext<Field, FieldSearchForm> simpleSearchContext = new SimpleSearchContext<>(Field.class, searchForm);
        List<Long> excludeFieldIds = new ArrayList<>();
        // restrictId names a group whose fields are excluded. It is a string parsed with
        // Long.valueOf, so a non-numeric value throws NumberFormatException. An unknown group, or
        // a group with no links, adds no predicate.
        if (StringUtils.isNotBlank(searchForm.getRestrictId())) {
            Optional<FieldGroup> fg = this.findFieldGroupById(Long.valueOf(searchForm.getRestrictId()));
            if (fg.isPresent()) {
                for(FieldGroupXref xref : CollectionUtils.emptyIfNull(fg.get().getFieldGroupXrefs())) {
                    excludeFieldIds.add(xref.getField().getId());
                }
            }
            if (CollectionUtils.isNotEmpty(excludeFieldIds)) {
                simpleSearchContext.addSearchPredicate(ConditionOperatorType.AND, "id", QueryConditionType.NOT_IN, excludeFieldIds);
            }
        }

        List<Long> includeFieldIds = new ArrayList<>();
        if (searchForm.getFieldGroupId() != null) {
            Optional<FieldGroup> fg = this.findFieldGroupById(searchForm.getFieldGroupId());
            if (fg.isPresent()) {
                for(FieldGroupXref xref : CollectionUtils.emptyIfNull(fg.get().getFieldGroupXrefs())) {
                    includeFieldIds.add(xref.getField().getId());
                }
            }
            // An unknown group, or one with no fields, returns an empty page at once without
            // querying, keeping the requested paging.
            if (!CollectionUtils.isNotEmpty(includeFieldIds)) {
                return Page.empty(simpleSearchContext.getPageable(false));
            } else {
                // Example: restrictId "5", where group 5 links fields 1 and 2, and fieldGroupId 7,
                // which links fields 2 and 3, give id NOT IN (1,2) AND id IN (2,3), so only field
                // 3 can match.
                simpleSearchContext.addSearchPredicate(ConditionOperatorType.AND, "id", QueryConditionType.IN, includeFieldIds);
            }
        }
        return this.fieldDao.getFieldRepository().findAll(simpleSearchContext);
    }

    @Override
    public Page<FieldGroup> getFieldGroups(FieldGroupSearchForm searchForm) {
        SimpleSearchContext<FieldGroup, FieldGroupSearchForm> simpleSearchContext = new SimpleSearchContext<>(FieldGroup.class, searchForm);
        if (CollectionUtils.isNotEmpty(searchForm.getExcludeFieldGroupIds())) {
            simpleSearchContext.addSearchPredicate(ConditionOperatorType.AND, "id", QueryConditionType.NOT_IN, searchForm.getExcludeFieldGroupIds());
        }
        return this.fieldDao.getFieldGroupRepository().findAll(simpleSearchContext);
    }

    @Override
    public List<FieldGroup> getFieldGroups(Long... fieldGroupIds) {
        // Ids with no row are left out by findAllById, so the result can be shorter than the
        // input.
        return this.fieldDao.getFieldGroupRepository().findAllById(Arrays.asList(fieldGroupIds));
    }

    @Override
    @Transactional
    public boolean addField(FieldGroup fieldGroup, Field field) {
        // The result is whatever the group entity's addField reports, and no repository save is
        // called here.
        return fieldGroup.addField(field);
    }

    @Override
    @Transactional
    public boolean addField(Long fieldGroupId, Long fieldId) {
        // Returns false when either id matches no row. The call below goes through this rather
        // than the Spring proxy, so it runs in the transaction opened by this method.
        Optional<FieldGroup> fieldGroup = this.findFieldGroupById(fieldGroupId);
        Optional<Field> field = this.findFieldById(fieldId);
        if (fieldGroup.isPresent() && field.isPresent()) {
            return this.addField(fieldGroup.get(), field.get());
        }
        return false;
    }

    @Override
    public Optional<Field> findFieldById(Long id) {
        return this.fieldDao.getFieldRepository().findById(id);
    }

    @Override
    public Optional<FieldGroup> findFieldGroupById(Long id) {
        return this.fieldDao.getFieldGroupRepository().findById(id);
    }

    @Override
    @Transactional
    public boolean removeField(Field field) {
        return this.removeFields(field.getId());
    }

    @Override
    @Transactional
    public boolean removeFields(Long... fieldIds) {
        // The exception is printed and then rethrown, so true is returned only when the delete
        // completes.
        try {
            this.fieldDao.getFieldRepository().deleteAllById(Arrays.asList(fieldIds));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    @Transactional
    public boolean removeFieldGroup(FieldGroup fieldGroup) {
        return this.removeFieldGroups(fieldGroup.getId());
    }

    @Override
    @Transactional
    public boolean removeFieldGroups(Long... fieldGroupIds) {
        try {
            this.fieldDao.getFieldGroupRepository().deleteAllById(Arrays.asList(fieldGroupIds));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    @Transactional
    public Field save(Field field) {
        return this.fieldDao.getFieldRepository().save(field);
    }

    @Override
    @Transactional
    public FieldGroup save(FieldGroup fieldGroup) {
        return this.fieldDao.getFieldGroupRepository().save(fieldGroup);
    }

    @Override
    public List<Field> getFieldGroupFields(FieldGroup fieldGroup) {
        List<Field> result = new ArrayList<>();
        // Each link row for the group's id is mapped to its field in list order, and a null list
        // yields an empty result.
        List<FieldGroupXref> xrefs = this.fieldDao.getFieldGroupRepository().getFieldGroupFields(fieldGroup.getId());
        for (FieldGroupXref xref : CollectionUtils.emptyIfNull(xrefs)) {
            result.add(xref.getField());
        }
        return result;
    }

    @Override
    public List<Field> getFields(List<Long> fieldIds) {
        return this.fieldDao.getFieldRepository().getFields(fieldIds);
    }

    @Override
    @Transactional
    public boolean deleteFieldGroups(Long... ids) {
        // Unlike removeFieldGroups, a failure here is printed and swallowed, and false is returned
        // instead of an exception.
        try {
            this.fieldDao.getFieldGroupRepository().deleteAllById(Arrays.asList(ids));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    @Transactional
    public boolean deleteFields(Long... ids) {
        // This follows the same contract as deleteFieldGroups: true on success, and false after
        // any exception from the delete.
        try {
            this.fieldDao.getFieldRepository().deleteAllById(Arrays.asList(ids));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
