/*
 * Models a named group of Field entities stored in T_FIELD_GROUP, whose membership and order live
 * in the FieldGroupXref rows held in fieldGroupXrefs. create loads the form's field ids through
 * FieldServiceHelper and appends each one through addField, which assigns the next priority.
 * getFields reads the members back sorted by that priority, and removeFields drops xrefs by field
 * id. Because the collection cascades all operations and removes orphans, adding to or removing
 * from the set is how membership rows get inserted and deleted.
 */
package io.lanrara.cms.field.domain;

import io.lanrara.cms.field.data.FieldGroupCreateForm;
import io.lanrara.cms.field.data.FieldGroupUpdateForm;
import io.lanrara.cms.field.service.FieldServiceHelper;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.NameDescription;
import io.lanrara.common.jpa.domain.template.TenantAlias;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_FIELD_GROUP")
@Cache(region = "page-entity", usage = CacheConcurrencyStrategy.READ_WRITE)
@Description(
        name = "필드 그룹",
        comment = "필드들을 그룹핑할 때 사용되며, 필드와 마찬가지로 CMS 모듈(페이지 등)에서 연결하여 사용할 수 있다."
)
public class FieldGroup implements EssentialEntity<FieldGroup>, TenantAlias<FieldGroup>, NameDescription<FieldGroup> {
    @Id
    @IdGenerator
    protected Long id;

    /**
     * Loaded eagerly with the group, initialized for up to 20 groups per query, and cached
     * separately in the page-collection region. Cascade ALL persists a new xref added here
     * together with the group. orphanRemoval deletes any xref taken out of this set.
     */
    @OneToMany(mappedBy = "fieldGroup", targetEntity = FieldGroupXref.class, orphanRemoval = true, cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @Cache(region = "page-collection", usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
    @BatchSize(size = 20)
    @Description(
            name = "필드 그룹 매핑 정보",
            comment = "필드와 그룹의 매핑 정보"
    )
    protected Set<FieldGroupXref> fieldGroupXrefs = new HashSet<>();

    /**
     * No-argument constructor required by JPA. New groups come from create.
     */
    protected FieldGroup() {
    }

    /**
     * Fields are added in the order the helper returns them, each xref after the last priority.
     */
    public static FieldGroup create(FieldGroupCreateForm form) {
        FieldGroup fg = new FieldGroup();

        fg.setName(form.getName());
        fg.setDescription(form.getDescription());
        fg.setTenantAlias(form.getTenantAlias());
        // The helper is called only when ids were given, and a null result is treated as empty. A
        // group can therefore be created with no fields at all.
        if (CollectionUtils.isNotEmpty(form.getFieldIds())) {
            List<Field> fields = FieldServiceHelper.getFields(form.getFieldIds());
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

    /**
     * Sorts a copy, so the backing set is not reordered. addField gives every new xref a priority,
     * so the comparator always has one.
     */
    public List<Field> getFields() {
        List<Field> result = new ArrayList<>();
        if (!CollectionUtils.isEmpty(fieldGroupXrefs)) {
            List<FieldGroupXref> xrefs = new ArrayList<>(fieldGroupXrefs);
            Collections.sort(xrefs, Comparator.comparing(FieldGroupXref::getPriority));

            for (FieldGroupXref xref : CollectionUtils.emptyIfNull(xrefs)) {
                result.add(xref.getField());
            }
        }

        return result;
    }

    /**
     * Gives the new xref a priority one above the highest existing priority number, or 0 when the
     * set is empty; for example, priorities 0, 1 and 4 give 5. Returns whether the set grew. It
     * returns false when an equal xref is already present, as when the same field is added twice
     * before either xref has an id.
     */
    public boolean addField(Field field) {
        int size = fieldGroupXrefs.size();
        FieldGroupXref xref = new FieldGroupXref();
        xref.setField(field);
        xref.setFieldGroup(this);
        xref.setPriority(fieldGroupXrefs.stream().mapToInt(FieldGroupXref::getPriorityNumber).max().orElse(-1) + 1);
        fieldGroupXrefs.add(xref);
        return size != fieldGroupXrefs.size();
    }

    /**
     * Compares only id, name and tenant alias, never the xrefs, so two groups with different
     * members can be equal. hashCode uses the same three values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FieldGroup that)) return false;
        return Objects.equals(getId(), that.getId()) && Objects.equals(getName(), that.getName()) && Objects.equals(getTenantAlias(), that.getTenantAlias());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), getName(), getTenantAlias());
    }

    /**
     * Changes only name and description. Tenant alias stays as created, and membership changes go
     * through addField and removeFields.
     */
    public void update(FieldGroupUpdateForm form) {
        setName(form.getName());
        setDescription(form.getDescription());
    }

    /**
     * Removal goes through the iterator so the set is not altered while it is being walked, and
     * orphan removal deletes each removed xref. A null or empty array leaves the set unchanged,
     * and ids matching no member are ignored.
     */
    public void removeFields(Long... fieldIds) {
        if (ArrayUtils.isNotEmpty(fieldIds)) {
            Iterator<FieldGroupXref> iterator = fieldGroupXrefs.iterator();
            while (iterator.hasNext()) {
                FieldGroupXref xref = iterator.next();
                Long id = xref.getField().getId();
                if (ArrayUtils.contains(fieldIds, id)) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public Long getId() {
        return id;
    }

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
