/*
 * Carries the tenant alias and the ids of the field groups to delete, with fluent setters that
 * return the same instance for chaining.
 */
package io.lanrara.cms.field.data;

import jakarta.validation.constraints.NotNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Delete form for field group
 */

@Getter
@Setter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class FieldGroupDeleteForm implements Serializable {

    @NotNull
    private String tenantAlias;

    private List<Long> ids;

    public FieldGroupDeleteForm withTenantAlias(String tenantAlias) {
        this.tenantAlias = tenantAlias;
        return this;
    }

    public FieldGroupDeleteForm withIds(List<Long> ids) {
        this.ids = ids;
        return this;
    }

    /**
     * Creates the list on first use, because ids starts as null on a new form; a repeated id is
     * appended again, not merged.
     */
    public FieldGroupDeleteForm addId(Long id) {
        if (this.ids == null) {
            this.ids = new ArrayList<>();
        }
        this.ids.add(id);
        return this;
    }
}
