package io.lanrara.common.web.request.data;

import io.lanrara.common.transformer.TemplateSupport;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Sort;

/**
 * Paging, sorting and the common filters of a search. Bound from query parameters or JSON; the
 * search contexts of io.lanrara.common.search.data turn it into a query.
 */
@Getter
@Setter
public class SearchForm<T extends SearchForm<T>> {

    public static final int DEFAULT_PAGE_SIZE = 10;

    protected String name;
    protected Long[] ids;
    protected String restrictId;
    protected Integer page = 0;
    protected Integer pageSize = DEFAULT_PAGE_SIZE;
    protected Integer totalCount;

    /**
     * Sort properties in order. In requests each entry is "property" or "property,asc|desc".
     */
    @Getter(onMethod_ = @JsonIgnore)
    @Setter(lombok.AccessLevel.NONE)
    protected LinkedHashMap<String, Sort.Direction> sorts = new LinkedHashMap<>();

    public T withName(String name) {
        this.name = name;
        return self();
    }

    public T withDescription(String description) {
        return TemplateSupport.with(this, "description", description);
    }

    public T withContent(String content) {
        return TemplateSupport.with(this, "content", content);
    }

    public T withIds(Long... ids) {
        this.ids = ids;
        return self();
    }

    public T withPage(Integer page) {
        this.page = page;
        return self();
    }

    public T withPageSize(Integer pageSize) {
        this.pageSize = pageSize;
        return self();
    }

    public T withTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
        return self();
    }

    @JsonProperty("sort")
    public List<String> getSort() {
        List<String> sort = new ArrayList<>();
        sorts.forEach((property, direction) -> sort.add(property + "," + direction.name().toLowerCase()));
        return sort;
    }

    /**
     * A lone "asc" or "desc" entry applies to the property before it, so "name,desc" split by the
     * request binder still reads as one entry.
     */
    @JsonProperty("sort")
    public void setSort(List<String> sort) {
        sorts = new LinkedHashMap<>();
        String last = null;
        for (String entry : sort == null ? List.<String>of() : sort) {
            String[] parts = StringUtils.split(entry, ",");
            if (parts == null || parts.length == 0) {
                continue;
            }
            String property = parts[0].trim();
            if (last != null && parts.length == 1 && Sort.Direction.fromOptionalString(property).isPresent()) {
                sorts.put(last, Sort.Direction.fromString(property));
                continue;
            }
            Sort.Direction direction = parts.length > 1
                    ? Sort.Direction.fromOptionalString(parts[1].trim()).orElse(Sort.Direction.ASC)
                    : Sort.Direction.ASC;
            sorts.put(property, direction);
            last = property;
        }
    }

    @JsonIgnore
    public void setSort(Map<String, Sort.Direction> sort) {
        sorts = sort == null ? new LinkedHashMap<>() : new LinkedHashMap<>(sort);
    }

    public void removeSortStartWith(String prefix) {
        sorts.keySet().removeIf(property -> property.startsWith(prefix));
    }

    /**
     * Extra query parameters a form adds when it is sent as a request; none by default.
     */
    protected Map<String, String> addedSearchQuery() {
        return null;
    }

    /**
     * Checks and completes the form before a search; nothing to check by default.
     */
    public void validate() throws Exception {
    }

    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }
}
