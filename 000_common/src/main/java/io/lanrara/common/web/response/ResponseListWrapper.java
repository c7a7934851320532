/*
 * Carries one page of list items, the paging totals, the search form and an optional error; a
 * response counts as failed exactly when error is set.
 */
package io.lanrara.common.web.response;

import io.lanrara.common.exception.error.ErrorDTO;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The body of a list response: one page of items with the search form that selected them.
 */
@Getter
@Setter
@NoArgsConstructor
public class ResponseListWrapper<T, F> {

    private List<T> list = new ArrayList<>();
    private F searchForm;
    private long totalCount;
    private long totalPage;
    private long page;
    @JsonProperty
    private ErrorDTO error;

    public ResponseListWrapper(F searchForm) {
        this.searchForm = searchForm;
    }

    public void addListItem(T item) {
        list.add(item);
    }

    @JsonIgnore
    public boolean isError() {
        return error != null;
    }
}
