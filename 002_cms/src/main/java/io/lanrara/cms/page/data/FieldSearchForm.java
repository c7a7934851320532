/*
 * Holds search criteria for fields (property name, required flag, field type and owning group id)
 * on top of the shared SearchForm base, typed to itself. Each with method sets one criterion and
 * returns the same instance, so calls can be chained, and any criterion never set stays null.
 */
package io.lanrara.cms.page.data;

import io.lanrara.common.jpa.domain.type.FieldType;
import io.lanrara.common.web.request.data.SearchForm;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Map;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class FieldSearchForm extends SearchForm<FieldSearchForm> {

    protected String propertyName;
    protected Boolean required;
    protected FieldType fieldType;
    protected Long fieldGroupId;

    public FieldSearchForm withPropertyName(String propertyName) {
        this.propertyName = propertyName;
        return this;
    }

    public FieldSearchForm withRequired(Boolean required) {
        this.required = required;
        return this;
    }

    public FieldSearchForm withFieldType(FieldType fieldType) {
        this.fieldType = fieldType;
        return this;
    }

    public FieldSearchForm withFieldGroupId(Long fieldGroupId) {
        this.fieldGroupId = fieldGroupId;
        return this;
    }

    /**
     * Adds no extra query entries of its own and returns null to the base class.
     */
    @Override
    protected Map<String, String> addedSearchQuery() {
        return null;
    }
}
