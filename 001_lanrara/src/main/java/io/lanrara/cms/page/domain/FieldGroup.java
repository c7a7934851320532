/*
 * Maps a named, tenant-aware group of fields to T_FIELD_GROUP, holding its members as
 * FieldGroupXref link rows rather than direct field references. The link set cascades all
 * operations with orphan removal, so adding or removing links in it is how membership is saved.
 * create resolves the form's field ids through PageServiceHelper and links each field; getFields
 * returns the linked fields sorted by link priority, and removeFields drops links by field id.
 */
package io.lanrara.cms.page.domain;

import io.lanrara.cms.page.data.FieldGroupCreateForm;
import io.lanrara.cms.page.data.FieldGroupUpdateForm;
import io.lanrara.cms.page.service.PageServiceHelper;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.NameDescription;
import io.lanrara.common.jpa.domain.template.Priority;
import io.lanrara.common.jpa.domain.template.TenantAware;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * named group of fields, linked through priority-ordered xrefs
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_FIELD_GROUP")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "page-entity")
public class FieldGroup
    implements EssentialEntity,
    TenantAware,
    NameDescription {

    @Id
    @IdGenerator
    protected Long id;

    /**
     * Loaded eagerly with the group, with collections for up to 20 groups fetched per batch query.
     * The collection is cached in its own page-collection region.
     */
    @OneToMany(targetEntity = FieldGroupXref.class,
        mappedBy = "fieldGroup",
        cascade = CascadeType.ALL,
        orphanRemoval = true,
        fetch = FetchType.EAGER)
    @Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "page-collection")
    @BatchSize(size = 20)
    protected Set<FieldGroupXref> fieldGroupXrefs = new HashSet<>();

    protected FieldGroup() {
    }

    public static FieldGroup create(FieldGroupCreateForm form) {
        FieldGroup fg = new FieldGroup();
        fg.setName(form.getName());
        fg.setDescription(form.getDescription());
        fg.setTenantAlias(form.getTenantAlias());
        // Field ids are looked up only when the form lists some, and emptyIfNull also copes with a
        // null result from the helper.
        if (CollectionUtils.isNotEmpty(form.getFieldIds())) {
            List<Field> fields = PageServiceHelper.getFields(form.getFieldIds());
            for (Field field : CollectionUtils.emptyIfNull(fields)) {
                fg.addField(field);
            }
        }
        return fg;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
            .append("id", id)
            .append("name", getName())
            .append("description", getDescription())
            .append("fields", fieldGroupXrefs)
            .toString();
    }

    public List<Field> getFields() {
        List<Field> result = new ArrayList<>();
        if (!CollectionUtils.isEmpty(fieldGroupXrefs)) {
            List<FieldGroupXref> xrefs = new ArrayList<>(fieldGroupXrefs);
            // Sorts a copy, so the entity's set is untouched. Order is ascending priority, and a
            // null priority makes Comparator.comparing throw a NullPointerException.
            Collections.sort(xrefs, Comparator.comparing(Priority::getPriority));
            for (FieldGroupXref xref : CollectionUtils.emptyIfNull(xrefs)) {
                    result.add(xref.getField());
            }
        }
        return result;
    }

    public boolean addField(Field field) {
        int size = fieldGroupXrefs.size();
        FieldGroupXref xref = new FieldGroupXref();
        xref.setField(field);
        xref.setFieldGroup(this);
        fieldGroupXrefs.add(xref);
        // Returns true only when the set grew. A new link has a null id, so for an unsaved group
        // adding field 7 twice returns true and then false. A field already linked through a saved
        // link that has an id is not caught, and gains a second link.
        return size != fieldGroupXrefs.size();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if(!(o instanceof FieldGroup)) {
            return false;
        }

        FieldGroup that = (FieldGroup) o;
        // Compares id, name and tenant alias only, leaving the links out.
        return Objects.equals(getId(), that.getId()) &&
            Objects.equals(getName(), that.getName()) &&
            Objects.equals(getTenantAlias(), that.getTenantAlias());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), getName(), getTenantAlias());
    }

    /**
     * Changes only name and description; tenant alias and links stay as they are.
     */
    public void update(FieldGroupUpdateForm form) {
        setName(form.getName());
        setDescription(form.getDescription());
    }

    public void removeFields(Long... fieldIds) {
        // A null or empty id array leaves the links unchanged.
        if (ArrayUtils.isNotEmpty(fieldIds)) {
            Iterator<FieldGroupXref> iterator = fieldGroupXrefs.iterator();
            while (iterator.hasNext()) {
                FieldGroupXref xref = iterator.next();
                Long id = xref.getField().getId();
                // Removal goes through the iterator to avoid a concurrent modification error, and
                // orphan removal then deletes the row. For example, links to fields 3, 5 and 9
                // with removeFields(5, 9) leave only field 3.
                if (ArrayUtils.contains(fieldIds, id)) {
                    iterator.remove();
                }
            }
        }
    }

    public Long getId() {
        return id;
    }

    /**
     * Returns the live set, so changes made through it reach persistence through the cascade.
     */
    public Set<FieldGroupXref> getFieldGroupXrefs() {
        return fieldGroupXrefs;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setFieldGroupXrefs(final Set<FieldGroupXref> fieldGroupXrefs) {
        this.fieldGroupXrefs = fieldGroupXrefs;
    }
}
