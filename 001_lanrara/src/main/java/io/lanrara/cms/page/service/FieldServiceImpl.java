/*
 * Manages fields and field groups through the repositories that FieldDao exposes, and uses
 * PageService only to find which groups a page already holds. The two paged searches build a
 * QueryDslSearchContext from the search form and add id IN or NOT IN conditions taken from group
 * or page links. They then run the repository query with or without a predicate. Adding a field to
 * a group works on the loaded entity, while removals and deletes go by id and turn any exception
 * into a false result. Write methods run in a transaction; the reads carry no transaction
 * annotation here.
 */
package io.lanrara.cms.page.service;

import com.querydsl.core.types.Predicate;

import io.lanrara.cms.page.dao.FieldDao;
import io.lanrara.cms.page.data.FieldGroupSearchForm;
import io.lanrara.cms.page.data.FieldSearchForm;
import io.lanrara.cms.page.domain.Field;
import io.lanrara.cms.page.domain.FieldGroup;
import io.lanrara.cms.page.domain.FieldGroupXref;
import io.lanrara.cms.page.domain.PageFieldGroupXref;
import io.lanrara.cms.page.domain.QField;
import io.lanrara.cms.page.domain.QFieldGroup;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.QueryDslSearchContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import lombok.RequiredArgsConstructor;
import org.apache.commons.collections4.CollectionUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmFieldService")
@RequiredArgsConstructor
public class FieldServiceImpl implements FieldService {

    private final FieldDao fieldDao;

    private final PageService pageService;

    @Override
    public Page<Field> getFields(FieldSearchForm searchForm) {

        // Ids of fields already linked to the group named by restrictId. A missing group, or one
        // with no links, leaves this empty, so nothing is excluded.
        List<Long> excludeFieldIds = new ArrayList<>();

        if (searchForm.getRestrictId() != null) {
            Optional<FieldGroup> fg = this.findFieldGroupById(Long.valueOf(searchForm.getRestrictId()));

            if (fg.isPresent()) {
                for (FieldGroupXref xref : CollectionUtils.emptyIfNull(fg.get().getFieldGroupXrefs())) {
                    excludeFieldIds.add(xref.getField().getId());
                }
            }
        }

        List<Long> includeFieldIds = new ArrayList<>();
        // This keeps only the fields of the given group. A group that does not exist or has no
        // fields gives an empty page.
        if (searchForm.getFieldGroupId() != null) {
            Optional<FieldGroup> fg = this.findFieldGroupById(searchForm.getFieldGroupId());

            if (fg.isPresent()) {
                for (FieldGroupXref xref : CollectionUtils.emptyIfNull(fg.get().getFieldGroupXrefs())) {
                    includeFieldIds.add(xref.getField().getId());
                }
            }
        }
        QueryDslSearchContext context = new QueryDslSearchContext(QField.field, Field.class, searchForm);
        // Both lists can apply at once and are joined with AND on top of the form's own
        // conditions. With restrict-group fields {1, 2} and filter-group fields {2, 3}, only field
        // 3 can match.
        if (CollectionUtils.isNotEmpty(excludeFieldIds)) {
            context.addSearchPredicate(ConditionOperatorType.AND, "id", QueryConditionType.NOT_IN, excludeFieldIds);
        }
        if (CollectionUtils.isNotEmpty(includeFieldIds)) {
            context.addSearchPredicate(ConditionOperatorType.AND, "id", QueryConditionType.IN, includeFieldIds);
        }
        Predicate predicate = context.getSearchPredicate();
        Pageable pageable = context.getPageable();
        // Checked after getPageable so the empty page still carries the requested paging. Without
        // this check an empty include list adds no IN condition, and the query would return every
        // field instead of none.
        if (searchForm.getFieldGroupId() != null && includeFieldIds.isEmpty()) {
            return Page.empty(pageable);
        }
        // With no conditions from the form or the id lists, the context yields no predicate, so
        // the unfiltered paged findAll is used.
        if (predicate == null) {
            return this.fieldDao.getFieldRepository().findAll(pageable);
        }
        return this.fieldDao.getFieldRepository().findAll(predicate, pageable);
    }

    @Override
    public Page<FieldGroup> getFieldGroups(FieldGroupSearchForm searchForm) {

        // Here restrictId is a page id, and the groups already linked to that page are excluded. A
        // missing page, or a page without links, excludes nothing.
        List<Long> excludeFieldGroupIds = new ArrayList<>();

        if (searchForm.getRestrictId() != null) {

            Long pageId = Long.valueOf(searchForm.getRestrictId());

            Optional<io.lanrara.cms.page.domain.Page> optional = this.pageService.findPageById(pageId);

            if (optional.isPresent()) {
                io.lanrara.cms.page.domain.Page page = optional.get();

                List<PageFieldGroupXref> xrefs = page.getPageFieldGroups();

                for (PageFieldGroupXref xref : CollectionUtils.emptyIfNull(xrefs)) {
                    excludeFieldGroupIds.add(xref.getFieldGroup().getId());
                }

            }
        }

        QueryDslSearchContext context = new QueryDslSearchContext(QFieldGroup.fieldGroup, FieldGroup.class, searchForm);

        if (CollectionUtils.isNotEmpty(excludeFieldGroupIds)) {
            context.addSearchPredicate(ConditionOperatorType.AND, "id", QueryConditionType.NOT_IN, excludeFieldGroupIds);
        }

        Predicate predicate = context.getSearchPredicate();
        Pageable pageable = context.getPageable();

        if (predicate == null) {
            return this.fieldDao.getFieldGroupRepository().findAll(pageable);
        }
        return this.fieldDao.getFieldGroupRepository().findAll(predicate, pageable);
    }

    @Override
    public List<FieldGroup> getFieldGroups(Long... fieldGroupIds) {
        // Ids with no stored group yield no element, so the list can be shorter than the
        // arguments.
        return this.fieldDao.getFieldGroupRepository().findAllById(Arrays.asList(fieldGroupIds));
    }

    @Override
    @Transactional
    public boolean addField(FieldGroup fieldGroup, Field field) {
        // The link is changed on the entity alone with no save call, so it persists only if
        // fieldGroup is managed in the current persistence context. The boolean is whatever
        // FieldGroup.addField returns.
        return fieldGroup.addField(field);
    }

    @Override
    @Transactional
    public boolean addField(Long fieldGroupId, Long fieldId) {
        // Both entities are loaded inside this transaction, so the group is managed and the link
        // added below is flushed at commit. The call to addField goes through this rather than the
        // Spring proxy, so its own Transactional has no effect and the outer transaction covers
        // it.
        Optional<FieldGroup> fieldGroup = this.findFieldGroupById(fieldGroupId);

        Optional<Field> field = this.findFieldById(fieldId);

        if (fieldGroup.isPresent() && field.isPresent()) {
            return this.addField(fieldGroup.get(), field.get());
        }

        // Reached when either id has no stored row; nothing is changed.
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
        // Any exception from the repository call is printed and turned into false instead of
        // reaching the caller, so callers learn only success or failure.
        try {
            this.fieldDao.getFieldRepository().deleteAllById(Arrays.asList(fieldIds));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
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
        }
        return false;
    }

    @Override
    @Transactional
    public Field save(Field field) {
        // Callers should keep using the returned instance, which can differ from the argument when
        // the entity is merged.
        return this.fieldDao.getFieldRepository().save(field);
    }

    @Override
    @Transactional
    public FieldGroup save(FieldGroup fieldGroup) {
        return this.fieldDao.getFieldGroupRepository().save(fieldGroup);
    }

    @Override
    public List<Field> getFieldGroupFields(FieldGroup fieldGroup) {
        // Builds a new list of fields from the link rows the repository returns for the group id,
        // keeping their order; a null result gives an empty list.
        List<Field> result = new ArrayList<>();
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

    @Transactional
    @Override
    public boolean deleteFieldGroups(Long... ids) {
        try {
            // Same repository call and error handling as removeFieldGroups.
            this.fieldDao.getFieldGroupRepository().deleteAllById(Arrays.asList(ids));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Transactional
    @Override
    public boolean deleteFields(Long... ids) {
        try {
            // Same repository call and error handling as removeFields.
            this.fieldDao.getFieldRepository().deleteAllById(Arrays.asList(ids));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
