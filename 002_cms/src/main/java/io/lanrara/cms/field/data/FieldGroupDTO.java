package io.lanrara.cms.field.data;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A field group as the services hand it out, with its fields when they were asked for.
 */
@Getter
@Setter
@NoArgsConstructor
public class FieldGroupDTO implements Serializable {

    protected Long id;
    protected String name;
    protected String tenantAlias;
    protected LocalDateTime createdAt;
    protected LocalDateTime updatedAt;
    protected List<FieldDTO> fields = new ArrayList<>();

    public FieldGroupDTO withId(Long id) { this.id = id; return this; }
    public FieldGroupDTO withName(String name) { this.name = name; return this; }
    public FieldGroupDTO withTenantAlias(String tenantAlias) { this.tenantAlias = tenantAlias; return this; }
    public FieldGroupDTO withCreatedAt(LocalDateTime createdAt) { this.createdAt = createdAt; return this; }
    public FieldGroupDTO withUpdatedAt(LocalDateTime updatedAt) { this.updatedAt = updatedAt; return this; }

    public FieldGroupDTO addField(FieldDTO field) {
        fields.add(field);
        return this;
    }
}
