/*
 * Builds and runs a Hibernate Search query for entity T from the clauses collected by
 * AbstractSearchContext, with paths taken as index field paths. The add methods and shouldMatch
 * append to the inherited clauses list; predicate() then turns those clauses into one
 * SearchPredicate, grouping every OR clause into a single OR inside the AND of the rest. fetch
 * runs that predicate with the form's sort and page. When the page comes back shorter than the
 * total promises, it purges index documents whose rows are gone and runs the query again.
 * getResult wraps a page in HibernateSearchResult, and getDocument renders the first hit's indexed
 * values as JSON.
 */
package io.lanrara.common.search.data;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.jpa.EntityManagerHelper;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.query.CombinedConditionItem;
import io.lanrara.common.search.data.query.QueryConditionItem;
import io.lanrara.common.search.data.query.SingleConditionItem;
import io.lanrara.common.web.request.data.SearchForm;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityManagerFactory;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.hibernate.search.engine.backend.metamodel.IndexCompositeElementDescriptor;
import org.hibernate.search.engine.backend.metamodel.IndexFieldDescriptor;
import org.hibernate.search.engine.backend.metamodel.IndexValueFieldTypeDescriptor;
import org.hibernate.search.engine.search.predicate.SearchPredicate;
import org.hibernate.search.engine.search.predicate.dsl.PredicateFinalStep;
import org.hibernate.search.engine.search.predicate.dsl.SearchPredicateFactory;
import org.hibernate.search.engine.search.query.SearchResult;
import org.hibernate.search.engine.search.sort.dsl.SearchSortFactory;
import org.hibernate.search.engine.search.sort.dsl.SortFinalStep;
import org.hibernate.search.mapper.orm.Search;
import org.hibernate.search.mapper.orm.scope.SearchScope;
import org.hibernate.search.mapper.orm.session.SearchSession;
import org.hibernate.search.mapper.orm.work.SearchIndexingPlan;
import org.springframework.data.domain.Sort;
import org.springframework.orm.jpa.EntityManagerFactoryUtils;

/**
 * A full-text search of indexed entity T through Hibernate Search: the conditions of
 * AbstractSearchContext on index fields (paths are index field paths), paged and sorted by the
 * form, by default newest first where created.createdAt is a sortable field, else by relevance.
 * Text fields with an analyzer match a LIKE value by its words. Runs in the current transaction
 * or, outside one, in an entity manager of its own.
 */
public class HibernateSearchContext<T, F extends SearchForm<?>> extends AbstractSearchContext<T, F> {

    /**
     * Used by fetch to join the current transaction's entity manager or to open one of its own.
     */
    private final EntityManagerFactory entityManagerFactory;
    /**
     * The scope is fixed to entityClass, so root() and field() read the index descriptors of that
     * type.
     */
    private final SearchScope<T> scope;

    public HibernateSearchContext(Class<T> entityClass) {
        // The empty varargs leave the field list empty, and there is no form, so only explicitly
        // added clauses apply.
        this(entityClass, null);
    }

    public HibernateSearchContext(Class<T> entityClass, F searchForm, String... fields) {
        super(entityClass, searchForm, fields);
        this.entityManagerFactory = EntityManagerHelper.getEntityManager(entityClass).getEntityManagerFactory();
        this.scope = Search.mapping(entityManagerFactory).scope(entityClass);
    }

    /**
     * A condition on a form property ("formProperty[:index.path]") with the form's value.
     */
    public HibernateSearchContext<T, F> addSearchPredicate(String field, QueryConditionType type) {
        // The value comes from the form property named in field, not from the caller.
        addFormClause(ConditionOperatorType.AND, field, type);
        return this;
    }

    public HibernateSearchContext<T, F> addSearchPredicate(String path, QueryConditionType type, Object value) {
        return addSearchPredicate(ConditionOperatorType.AND, path, type, value);
    }

    public HibernateSearchContext<T, F> addSearchPredicate(ConditionOperatorType operator, String path, QueryConditionType type, Object value) {
        addClause(operator, path, type, value);
        return this;
    }

    public HibernateSearchContext<T, F> addBetweenPredicate(ConditionOperatorType operator, String path, LocalDateTime from, LocalDateTime until) {
        addClause(operator, path, QueryConditionType.BETWEEN, Arrays.asList(from, until));
        return this;
    }

    public HibernateSearchContext<T, F> match(String path, Object value) {
        return addSearchPredicate(path, QueryConditionType.EQUAL, value);
    }

    /**
     * At least one of the field values must match.
     */
    public HibernateSearchContext<T, F> shouldMatch(Map<String, Object> values) {
        List<QueryConditionItem> items = new ArrayList<>();
        values.forEach((path, value) -> {
            // Null values are skipped, so a map of only nulls adds no clause at all rather than
            // one that matches nothing.
            if (value != null) {
                items.add(SingleConditionItem.equal(path, value));
            }
        });
        if (!items.isEmpty()) {
            // The OR group enters as a single AND clause, so it narrows the search alongside the
            // other AND clauses.
            clauses.add(new Clause(ConditionOperatorType.AND, new CombinedConditionItem(ConditionOperatorType.OR, items)));
        }
        return this;
    }

    public HibernateSearchContext<T, F> notMatchingId(ConditionOperatorType operator, Collection<?> ids) {
        SearchPredicateFactory factory = getFactory();
        // This excludes the given document ids, whatever fields the index has.
        return addPredicate(operator, factory.not(factory.id().matchingAny(ids)).toPredicate());
    }

    /**
     * The factory of predicates for addPredicate.
     */
    public SearchPredicateFactory getFactory() {
        return scope.predicate();
    }

    public HibernateSearchContext<T, F> addPredicate(ConditionOperatorType operator, SearchPredicate predicate) {
        clauses.add(new Clause(operator, new RawPredicate(predicate)));
        return this;
    }

    public HibernateSearchResult<T> getResult() {
        // The offset is page times page size, for example page 2 with size 20 starts at hit 40.
        return new HibernateSearchResult<>(fetch(getPage() * getPageSize(), getPageSize()), getPageSize());
    }

    /**
     * The index values of the first match, read from the entity; empty when nothing matches.
     */
    public JsonObject getDocument() {
        JsonObject document = new JsonObject();
        List<T> hits = fetch(0, 1).hits();
        if (!hits.isEmpty()) {
            for (IndexFieldDescriptor field : root().staticChildren()) {
                if (field.isValueField()) {
                    document.add(field.relativeName(), toJson(SearchValues.read(hits.get(0), field.relativeName())));
                }
            }
        }
        return document;
    }

    private SearchResult<T> fetch(int offset, int limit) {
        // Spring gives null when no entity manager is bound to a transaction; only in that case is
        // one created here and closed in finally.
        EntityManager entityManager = EntityManagerFactoryUtils.getTransactionalEntityManager(entityManagerFactory);
        boolean own = entityManager == null;
        if (own) {
            entityManager = entityManagerFactory.createEntityManager();
        }
        try {
            SearchSession session = Search.session(entityManager);
            SearchPredicate predicate = predicate();
            SearchResult<T> result = session.search(scope).where(predicate).sort(this::sort).fetch(offset, limit);
            // The expected hit count is the smaller of limit and the hits left after offset; with
            // offset 20, limit 10 and total 25, 5 hits are expected. Fewer loaded entities means
            // some documents point at missing rows. The query reruns only when something was
            // purged.
            if (result.hits().size() < Math.min(limit, result.total().hitCount() - offset) && purgeStaleDocuments(session, entityManager, predicate)) {
                result = session.search(scope).where(predicate).sort(this::sort).fetch(offset, limit);
            }
            return result;
        } finally {
            if (own) {
                entityManager.close();
            }
        }
    }

    /**
     * Rows deleted in bulk (JPQL) leave their documents in the index, where they still count but
     * load no entity. The matching documents whose row is gone are purged, so that totals and pages
     * agree with the database again.
     */
    private boolean purgeStaleDocuments(SearchSession session, EntityManager entityManager, SearchPredicate predicate) {
        SearchIndexingPlan plan = session.indexingPlan();
        boolean purged = false;
        // Every matching id is fetched, not just the current page, so all stale documents under
        // this predicate are found at once.
        for (Object id : session.search(scope).select(f -> f.id()).where(predicate).fetchAllHits()) {
            // A null from find means the row no longer exists in the database.
            if (entityManager.find(entityClass, id) == null) {
                plan.purge(entityClass, id, null);
                purged = true;
            }
        }
        // Runs the queued purges now, before fetch reruns the query.
        plan.execute();
        return purged;
    }

    private SearchPredicate predicate() {
        SearchPredicateFactory factory = getFactory();
        List<SearchPredicate> and = new ArrayList<>();
        List<SearchPredicate> or = new ArrayList<>();
        for (Clause clause : conditions()) {
            (clause.isOr() ? or : and).add(toPredicate(clause.item(), factory));
        }
        if (!or.isEmpty()) {
            and.add(combine(factory, ConditionOperatorType.OR, or));
        }
        // With no clauses at all, every document matches.
        return and.isEmpty() ? factory.matchAll().toPredicate() : combine(factory, ConditionOperatorType.AND, and);
    }

    private SearchPredicate toPredicate(QueryConditionItem item, SearchPredicateFactory factory) {
        // Predicates built by the caller pass through unchanged.
        if (item instanceof RawPredicate raw) {
            return raw.predicate();
        }
        if (item instanceof CombinedConditionItem combined) {
            List<SearchPredicate> predicates = combined.getItems().stream().map(i -> toPredicate(i, factory)).toList();
            return combine(factory, combined.getOperator(), predicates);
        }
        SingleConditionItem single = (SingleConditionItem) item;
        String path = single.getPath();
        // An ID path is matched against the document id only when the index has no value field by
        // that name. Any condition type other than NOT_IN then becomes matchingAny.
        if (ID.equals(path) && field(ID).isEmpty()) {
            List<Object> ids = SearchValues.list(single.getValue());
            PredicateFinalStep matching = factory.id().matchingAny(ids);
            return (single.getConditionType() == QueryConditionType.NOT_IN ? factory.not(matching) : matching).toPredicate();
        }
        IndexValueFieldTypeDescriptor type = field(path).map(f -> f.toValueField().type()).orElse(null);
        // The value is converted to the field's DSL argument class, for example a numeric string
        // to a number; unknown fields leave it as given.
        Object value = SearchValues.convert(single.getValue(), type == null ? null : type.dslArgumentClass());
        List<Object> values = SearchValues.list(value);
        PredicateFinalStep predicate = switch (single.getConditionType()) {
            // An EQUAL with a null value matches documents where the field has no value.
            case EQUAL -> value == null ? factory.not(factory.exists().field(path)) : factory.match().field(path).matching(value);
            case IN -> anyOf(factory, path, values);
            // An empty value list gives not(matchNone), which excludes nothing.
            case NOT_IN -> factory.not(anyOf(factory, path, values));
            case BETWEEN -> between(factory, path, values.isEmpty() ? null : values.get(0), values.size() < 2 ? null : values.get(1));
            // Analyzed text fields match by words. Other fields use a contains wildcard with *, ?
            // and backslash escaped, so a*b becomes *a\*b*.
            case LIKE -> type != null && type.analyzerName().isPresent()
                    ? factory.match().field(path).matching(value)
                    : factory.wildcard().field(path).matching("*" + String.valueOf(value).replaceAll("([*?\\\\])", "\\\\$1") + "*");
        };
        return predicate.toPredicate();
    }

    private static PredicateFinalStep anyOf(SearchPredicateFactory factory, String path, List<Object> values) {
        // An IN with no values matches nothing.
        if (values.isEmpty()) {
            return factory.matchNone();
        }
        return factory.or().with(or -> values.forEach(value -> or.add(factory.match().field(path).matching(value))));
    }

    private static PredicateFinalStep between(SearchPredicateFactory factory, String path, Object from, Object until) {
        // A missing bound leaves the range open on that side; with both missing the condition
        // matches everything.
        if (from != null && until != null) {
            return factory.range().field(path).between(from, until);
        }
        if (from != null) {
            return factory.range().field(path).atLeast(from);
        }
        return until != null ? factory.range().field(path).atMost(until) : factory.matchAll();
    }

    private static SearchPredicate combine(SearchPredicateFactory factory, ConditionOperatorType operator, List<SearchPredicate> predicates) {
        if (predicates.isEmpty()) {
            // An empty group is neutral for its operator: OR of nothing matches none, AND of
            // nothing matches all.
            return (ConditionOperatorType.isOr(operator) ? factory.matchNone() : factory.matchAll()).toPredicate();
        }
        return (ConditionOperatorType.isOr(operator) ? factory.or() : factory.and())
                .with(clauses -> predicates.forEach(clauses::add)).toPredicate();
    }

    private SortFinalStep sort(SearchSortFactory factory) {
        Sort sort = getSort();
        // Without an explicit sort, hits are ordered by relevance score.
        if (sort.isUnsorted()) {
            return factory.score();
        }
        // Each order of the Sort becomes a field sort in the same sequence, so earlier orders take
        // precedence.
        return factory.composite(composite -> sort.forEach(order -> composite.add(order.isAscending()
                ? factory.field(order.getProperty()).asc() : factory.field(order.getProperty()).desc())));
    }

    @Override
    protected boolean hasPath(String path) {
        // ID counts as a known path even without an index field of that name, since toPredicate
        // can match it by document id.
        return ID.equals(path) || field(path).isPresent();
    }

    @Override
    protected boolean canSortBy(String path) {
        // Only value fields marked sortable in the index qualify; unknown paths and object fields
        // give false.
        return field(path).map(f -> f.toValueField().type().sortable()).orElse(false);
    }

    /**
     * String fields of the index outside nested objects.
     */
    @Override
    protected List<String> searchTermPaths() {
        List<String> paths = new ArrayList<>();
        addTextFields(root(), paths);
        return paths;
    }

    private void addTextFields(IndexCompositeElementDescriptor element, List<String> paths) {
        for (IndexFieldDescriptor field : element.staticChildren()) {
            // Non-nested object fields are walked into, so their string fields are listed under
            // their full dotted path. Nested objects are skipped.
            if (field.isObjectField() && !field.toObjectField().type().nested()) {
                addTextFields(field.toObjectField(), paths);
            } else if (field.isValueField() && field.toValueField().type().searchable()
                    && field.toValueField().type().valueClass() == String.class) {
                paths.add(field.absolutePath());
            }
        }
    }

    private IndexCompositeElementDescriptor root() {
        // Only the first included type is read, which is the single entityClass the scope was
        // built for.
        return scope.includedTypes().iterator().next().indexManager().descriptor().root();
    }

    /**
     * The value field at the path in any index of the scope.
     */
    private Optional<IndexFieldDescriptor> field(String path) {
        // Object fields at the path are filtered out, so a path naming an object field gives an
        // empty result.
        return scope.includedTypes().stream()
                .map(type -> type.indexManager().descriptor().field(path))
                .flatMap(Optional::stream)
                .filter(IndexFieldDescriptor::isValueField)
                .findFirst();
    }

    private static JsonElement toJson(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        // Collections and arrays become JSON arrays, converting each element recursively.
        if (SearchValues.isMultiple(value)) {
            JsonArray array = new JsonArray();
            SearchValues.list(value).forEach(element -> array.add(toJson(element)));
            return array;
        }
        if (value instanceof Boolean bool) {
            return new JsonPrimitive(bool);
        }
        if (value instanceof Number number) {
            return new JsonPrimitive(number);
        }
        // EnumType values are written as their type string, and anything else as its toString.
        return new JsonPrimitive(value instanceof EnumType<?> enumType ? enumType.getType() : value.toString());
    }

    /**
     * A predicate built by the caller with getFactory().
     */
    private record RawPredicate(SearchPredicate predicate) implements QueryConditionItem {
    }
}
