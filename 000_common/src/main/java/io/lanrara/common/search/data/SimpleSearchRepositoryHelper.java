/*
 * Builds paging requests shared by repository callers: page 0, size 1, sorted descending by
 * AbstractSearchContext.CREATED_AT, so a query returns at most the newest entity.
 */
package io.lanrara.common.search.data;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public final class SimpleSearchRepositoryHelper {

    /**
     * Private, so the class holds only static helpers and is never instantiated.
     */
    private SimpleSearchRepositoryHelper() {
    }

    /**
     * The first entity only, newest first by created.createdAt.
     */
    public static Pageable getLatestPageable() {
        return PageRequest.of(0, 1, Sort.by(Sort.Direction.DESC, AbstractSearchContext.CREATED_AT));
    }
}
