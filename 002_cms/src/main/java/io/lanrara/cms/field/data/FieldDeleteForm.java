/*
 * Carries a tenant alias and the list of field ids to delete. The ids can be set as a whole
 * through withIds or added one at a time with addId.
 */
package io.lanrara.cms.field.data;

import jakarta.validation.constraints.NotNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class FieldDeleteForm implements Serializable {
    @NotNull
    private String tenantAlias;

    private List<Long> ids;

    // Fluent setters that modify this instance and return it.
    public FieldDeleteForm withTenantAlias(String tenantAlias) {
        this.tenantAlias = tenantAlias;
        return this;
    }

    public FieldDeleteForm withIds(List<Long> ids) {
        this.ids = ids;
        return this;
    }

    public FieldDeleteForm addId(Long id) {
        // Creates the list on first use so that addId works on a no-arg instance; a list supplied
        // through withIds is appended to in place.
        if (ids == null) {
            ids = new ArrayList<>();
        }
        ids.add(id);
        return this;
    }
}
