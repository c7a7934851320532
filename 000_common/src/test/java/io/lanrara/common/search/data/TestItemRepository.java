/*
 * Repository for TestItem that takes both search contexts and QueryDSL predicates.
 */
package io.lanrara.common.search.data;

import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface TestItemRepository extends SimpleSearchRepository<TestItem, Long>, QuerydslPredicateExecutor<TestItem> {
}
