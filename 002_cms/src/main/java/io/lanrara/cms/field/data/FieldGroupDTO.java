/*
 * Holds a field group for reading, with its fields gathered in a list in the order addField is
 * called. Equality and hash code are generated from the fields declared here, so two groups must
 * also hold equal member lists to be equal.
 */
package io.lanrara.cms.field.data;

import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Read model of a field group, with its fields in group order when they were asked for.
 */
@Data
@EqualsAndHashCode
@NoArgsConstructor
public class FieldGroupDTO implements Serializable, HasId<FieldGroupDTO>, HasTenantAlias<FieldGroupDTO> {

    protected String name;
    /**
     * Starts empty. addField appends to whatever list is held at the time, so passing null to
     * setFields makes a later addField throw NullPointerException.
     */
    protected List<FieldDTO> fields = new ArrayList<>();
    protected LocalDateTime createdAt;
    protected LocalDateTime updatedAt;

    public FieldGroupDTO withName(String name) {
        this.name = name;
        return this;
    }

    public FieldGroupDTO withCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public FieldGroupDTO withUpdatedAt(LocalDateTime updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }

    /**
     * Appends duplicates and null as given, since the list does not filter them.
     */
    public FieldGroupDTO addField(FieldDTO field) {
        fields.add(field);
        return this;
    }
}
