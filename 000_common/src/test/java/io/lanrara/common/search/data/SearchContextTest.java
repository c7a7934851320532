/*
 * Runs the same search forms through three routes and checks the items, totals and page counts
 * each returns: SimpleSearchContext through the repository, HibernateSearchContext against the
 * Lucene index, and QueryDslSearchContext as a predicate plus Pageable. Five items are saved once
 * and shared by every test, so each expected code below is worked out from that fixed data. A
 * MariaDB server reachable with the configured datasource must be running.
 */
package io.lanrara.common.search.data;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;

import java.time.LocalDateTime;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

/**
 * Tables and index are created at start and dropped at shutdown, so no earlier data leaks in. The
 * sync indexing strategy updates the index when the save commits, which the Hibernate Search
 * assertions need because they query right after saving.
 */
@SpringBootTest(classes = SearchTestApplication.class, properties = {
        "spring.datasource.url=jdbc:mariadb://localhost:3306/cms",
        "spring.datasource.username=cms",
        "spring.datasource.password=cms",
        "spring.jpa.hibernate.ddl-auto=create-drop",
        "spring.jpa.properties.hibernate.search.backend.directory.root=target/lucene-search-test",
        "spring.jpa.properties.hibernate.search.schema_management.strategy=drop-and-create-and-drop",
        "spring.jpa.properties.hibernate.search.indexing.plan.synchronization.strategy=sync"})
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class SearchContextTest {

    @Autowired
    private TestItemRepository repository;

    // PER_CLASS lets this run once as an instance method. News holds A1, A2 and C1, and blog holds
    // B1 and B2. Only B2 is in tenant t2, and A1, A2, B2 and C1 have the word boots in their
    // titles.
    @BeforeAll
    void saveItems() {
        TestCategory news = new TestCategory("news");
        TestCategory blog = new TestCategory("blog");
        repository.saveAll(List.of(
                new TestItem("Spring boots guide", "A1", "t1", news, at(1)),
                new TestItem("Summer boots", "A2", "t1", news, at(2)),
                new TestItem("Winter coats", "B1", "t1", blog, at(3)),
                new TestItem("Boots repair", "B2", "t2", blog, at(4)),
                new TestItem("Rain boots", "C1", "t1", news, at(5))));
    }

    private static LocalDateTime at(int month) {
        return LocalDateTime.of(2024, month, 1, 0, 0);
    }

    /**
     * Tenant t1, "boots" in a text property, two to a page, newest first.
     */
    private static TestItemSearchForm bootsOfTenant() {
        // Matches A1, A2 and C1, because B2 is in t2 and B1 lacks boots; three hits at two per
        // page give two pages.
        return new TestItemSearchForm().withSearchTerm("boots").withTenantAlias("t1").withPageSize(2);
    }

    private static List<String> codes(List<TestItem> items) {
        return items.stream().map(TestItem::getCode).toList();
    }

    @Test
    void simpleSearchContextPagesTheFormsConditions() {
        // No page is set, so the first page comes back with the two newest hits, C1 (May) and A2
        // (February).
        Page<TestItem> page = repository.findAll(new SimpleSearchContext<>(TestItem.class, bootsOfTenant()));

        assertThat(codes(page.getContent())).containsExactly("C1", "A2");
        assertThat(page.getTotalElements()).isEqualTo(3);
        assertThat(page.getTotalPages()).isEqualTo(2);
    }

    @Test
    void hibernateSearchContextPagesTheFormsConditions() {
        // withPage(1) returns the page after the first, so pages count from zero; it holds only
        // the oldest hit, A1.
        HibernateSearchResult<TestItem> result = new HibernateSearchContext<>(TestItem.class, bootsOfTenant().withPage(1)).getResult();

        assertThat(codes(result.getResult().hits())).containsExactly("A1");
        assertThat(result.getTotalCount()).isEqualTo(3);
        assertThat(result.getTotalPage()).isEqualTo(2);
    }

    @Test
    void queryDslSearchContextGivesPredicateAndSortedPage() {
        // Without a search term all four t1 items match. By code descending they run C1, B1, A2,
        // A1, so page 1 of size 2 is A2, A1.
        TestItemSearchForm form = new TestItemSearchForm().withTenantAlias("t1").withPage(1).withPageSize(2);
        form.setSort(List.of("code", "desc"));
        QueryDslSearchContext<TestItem> context = new QueryDslSearchContext<>(QTestItem.testItem, TestItem.class, form);

        Pageable pageable = context.getPageable();
        Page<TestItem> page = repository.findAll(context.getSearchPredicate(), pageable);

        assertThat(pageable.getSort()).containsExactly(Sort.Order.desc("code"));
        assertThat(codes(page.getContent())).containsExactly("A2", "A1");
        assertThat(page.getTotalElements()).isEqualTo(4);
    }

    @Test
    void mappedFormPropertyAndCreationRangeFilterInEveryContext() {
        TestItemSearchForm form = new TestItemSearchForm();
        form.setCategoryAlias("news");
        // January 2 leaves out A1, created January 1, while May 1 keeps C1, created exactly then,
        // so the upper bound is inclusive.
        form.setCreatedAt(at(1).plusDays(1));
        form.setCreatedAtUntil(at(5));
        // The format is formProperty:entityPath. It maps categoryAlias, which TestItem lacks, onto
        // category.alias.
        String[] fields = {"categoryAlias:category.alias"};

        Page<TestItem> simple = repository.findAll(new SimpleSearchContext<>(TestItem.class, form, fields));
        List<TestItem> hits = new HibernateSearchContext<>(TestItem.class, form, fields).getResult().getResult().hits();
        Iterable<TestItem> queryDsl = repository.findAll(new QueryDslSearchContext<>(QTestItem.testItem, TestItem.class, form, fields)
                .getSearchPredicate(), Sort.by("code"));

        assertThat(codes(simple.getContent())).containsExactly("C1", "A2");
        assertThat(codes(hits)).containsExactly("C1", "A2");
        assertThat(queryDsl).extracting(TestItem::getCode).containsExactly("A2", "C1");
    }

    @Test
    void anEmptyInListMatchesNothing() {
        // An empty IN list matches no row rather than being skipped as unset.
        SimpleSearchContext<TestItem, TestItemSearchForm> context = new SimpleSearchContext<>(TestItem.class, new TestItemSearchForm())
                .addSearchPredicate(ConditionOperatorType.AND, "id", QueryConditionType.IN, List.of());

        assertThat(repository.findAll(context).getTotalElements()).isZero();
    }

    @Test
    void orConditionsNeedOneToHoldBesideTheAndConditions() {
        // The tenant condition and the OR group must both hold. A1 and B2 satisfy the OR group,
        // but B2 is in t2, which leaves A1.
        SimpleSearchContext<TestItem, TestItemSearchForm> context = new SimpleSearchContext<>(TestItem.class,
                new TestItemSearchForm().withTenantAlias("t1"))
                .addSearchPredicate(ConditionOperatorType.OR, "code", QueryConditionType.EQUAL, "A1")
                .addSearchPredicate(ConditionOperatorType.OR, "code", QueryConditionType.EQUAL, "B2");

        assertThat(codes(repository.findAll(context).getContent())).containsExactly("A1");
    }
}
