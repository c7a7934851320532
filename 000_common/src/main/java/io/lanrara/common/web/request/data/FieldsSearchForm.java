package io.lanrara.common.web.request.data;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;

/**
 * A search form with a free-text search term, matched against the searchable text properties of
 * the searched entity: exactly when exactMatch is true, as a part of the value otherwise.
 */
@Getter
@Setter
public class FieldsSearchForm<T extends FieldsSearchForm<T>> extends SearchForm<T> {

    protected String searchTerm;
    protected Boolean exactMatch;
    protected Boolean retrieveCustomField;

    public T withSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
        return self();
    }

    public boolean shouldRetrieveCustomField() {
        return BooleanUtils.isTrue(retrieveCustomField);
    }
}
