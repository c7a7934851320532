/*
 * Holds a custom option set to create, filled through chained with-methods that each assign one
 * field and return this form; unset fields stay null.
 */
package io.lanrara.tenant.management.data;

import java.util.LinkedHashMap;

import lombok.Getter;

/**
 * A tenant's custom option set: its alias, name, description and values (code to label, in
 * order).
 */
@Getter
public class CustomOptionCreateForm {

    private String alias;
    private String name;
    private String tenantAlias;
    private String description;
    /**
     * Typed as LinkedHashMap rather than Map, so callers must pass a map that keeps its values in
     * insertion order.
     */
    private LinkedHashMap<String, String> values;

    public CustomOptionCreateForm withAlias(String alias) {
        this.alias = alias;
        return this;
    }

    public CustomOptionCreateForm withName(String name) {
        this.name = name;
        return this;
    }

    public CustomOptionCreateForm withTenantAlias(String tenantAlias) {
        this.tenantAlias = tenantAlias;
        return this;
    }

    public CustomOptionCreateForm withDescription(String description) {
        this.description = description;
        return this;
    }

    public CustomOptionCreateForm withValues(LinkedHashMap<String, String> values) {
        this.values = values;
        return this;
    }
}
