package io.lanrara.common.search.data;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.hibernate.search.engine.search.query.SearchResult;

/**
 * One page of a HibernateSearchContext search, with the totals of the whole search.
 */
@AllArgsConstructor
public class HibernateSearchResult<T> {

    @Getter
    private final SearchResult<T> result;
    private final int pageSize;

    public long getTotalCount() {
        return result.total().hitCount();
    }

    public int getTotalPage() {
        return (int) ((getTotalCount() + pageSize - 1) / pageSize);
    }
}
