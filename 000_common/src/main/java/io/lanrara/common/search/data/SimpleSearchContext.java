/*
 * Turns the conditions collected by AbstractSearchContext and the sorts added here into one JPA
 * Criteria predicate and ordering when Spring Data calls toPredicate. Clauses marked OR are
 * gathered into a single disjunction, which is ANDed with the other clauses. A condition whose
 * path crosses a collection is wrapped in an EXISTS subquery over the same entity; other
 * conditions are applied to the root directly. Paths are dotted strings resolved one segment at a
 * time: conditions join collections, and form sorts left-join entity associations. The builder
 * methods only record clauses and sorts, so every one of them must be called before the query
 * runs, and each toPredicate call builds its joins anew.
 */
package io.lanrara.common.search.data;

import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.query.CombinedConditionItem;
import io.lanrara.common.search.data.query.QueryConditionItem;
import io.lanrara.common.search.data.query.SingleConditionItem;
import io.lanrara.common.web.request.data.SearchForm;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.Expression;
import jakarta.persistence.criteria.From;
import jakarta.persistence.criteria.Join;
import jakarta.persistence.criteria.JoinType;
import jakarta.persistence.criteria.Order;
import jakarta.persistence.criteria.Path;
import jakarta.persistence.criteria.Predicate;
import jakarta.persistence.criteria.Root;
import jakarta.persistence.criteria.Subquery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;

/**
 * A search of entity T by JPA Criteria, run by SimpleSearchRepository.findAll(context): the
 * conditions of AbstractSearchContext, paged and sorted by the form. Sorts on joined properties
 * come first, then the form's sorts.
 */
public class SimpleSearchContext<T, F extends SearchForm<?>> extends AbstractSearchContext<T, F> implements Specification<T> {

    /**
     * Kept in the order they were added; toPredicate turns each into joins and an Order placed
     * ahead of every form sort.
     */
    private final List<JoinedSort> joinedSorts = new ArrayList<>();

    private record JoinedSort(JoinType joinType, String path, Sort.Direction direction, SingleConditionItem joinCondition) {
    }

    public SimpleSearchContext(Class<T> entityClass, F searchForm, String... fields) {
        super(entityClass, searchForm, fields);
    }

    public SimpleSearchContext<T, F> addSearchPredicate(String path, QueryConditionType type, Object value) {
        // Shorthand for an AND clause.
        return addSearchPredicate(ConditionOperatorType.AND, path, type, value);
    }

    public SimpleSearchContext<T, F> addSearchPredicate(ConditionOperatorType operator, String path, QueryConditionType type, Object value) {
        addClause(operator, path, type, value);
        return this;
    }

    /**
     * Conditions on form properties ("formProperty[:entity.path]"), with the form's values.
     */
    public SimpleSearchContext<T, F> addSearchPredicates(QueryConditionType type, String... fields) {
        // Each field becomes its own AND clause, built by addFormClause from the form's value.
        Arrays.stream(fields).forEach(field -> addFormClause(ConditionOperatorType.AND, field, type));
        return this;
    }

    public SimpleSearchContext<T, F> addSearchConditions(ConditionOperatorType operator, QueryConditionItem... items) {
        // Each item becomes a separate clause with the same operator, so with OR every item joins
        // the one shared OR group rather than forming a group of its own.
        Arrays.stream(items).forEach(item -> clauses.add(new Clause(operator, item)));
        return this;
    }

    /**
     * Sorts by a property of joined entities ("collection.property"); the join condition, on a
     * property of the joined entity, restricts which of them take part. An INNER join also leaves
     * out the entities without a matching one.
     */
    public SimpleSearchContext<T, F> sortByJoinedProperty(JoinType joinType, String path, Sort.Direction direction,
                                                          SingleConditionItem joinCondition) {
        // Only records the sort; the joins are made in toPredicate, once per query it builds.
        joinedSorts.add(new JoinedSort(joinType, path, direction, joinCondition));
        return this;
    }

    @Override
    public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder builder) {
        List<Predicate> and = new ArrayList<>();
        List<Predicate> or = new ArrayList<>();
        // Without a CriteriaQuery no subquery can be built, so conditions are then applied to the
        // root even when they cross a collection.
        for (Clause clause : conditions()) {
            (clause.isOr() ? or : and).add(query == null ? toPredicate(clause.item(), root, builder)
                    : toPredicate(clause.item(), root, query, builder));
        }
        if (!or.isEmpty()) {
            // Example: clauses A (AND), B (OR) and C (OR) give A AND (B OR C). With no clauses at
            // all, builder.and of nothing is an always-true conjunction.
            and.add(builder.or(or.toArray(Predicate[]::new)));
        }
        List<Order> orders = new ArrayList<>();
        for (JoinedSort sort : joinedSorts) {
            From<?, ?> from = root;
            // Example: "items.price" joins items with the sort's join type and orders by price on
            // the joined entity; every segment but the last is joined.
            String[] segments = StringUtils.split(sort.path(), '.');
            for (int i = 0; i < segments.length - 1; i++) {
                from = from.join(segments[i], sort.joinType());
            }
            if (sort.joinCondition() != null) {
                ((Join<?, ?>) from).on(toPredicate(sort.joinCondition(), from, builder));
            }
            orders.add(order(builder, from.get(segments[segments.length - 1]), sort.direction()));
        }
        // Count queries keep the joins, which may filter, but need no order.
        if (query != null && !Long.class.equals(query.getResultType())) {
            // Form sorts come from getSort and go after the joined sorts; query.orderBy replaces
            // any ordering set before.
            getSort().forEach(order -> orders.add(order(builder, sortPath(root, order.getProperty()), order.getDirection())));
            query.orderBy(orders);
        }
        return builder.and(and.toArray(Predicate[]::new));
    }

    /**
     * A condition that joins collections is tested in a subquery, so each entity is found once.
     */
    @SuppressWarnings("unchecked")
    private Predicate toPredicate(QueryConditionItem item, Root<T> root, CriteriaQuery<?> query, CriteriaBuilder builder) {
        // The predicate is first built on a fresh root of the subquery, so that resolving the path
        // shows whether it needed any joins.
        Subquery<Integer> subquery = query.subquery(Integer.class);
        Root<T> sub = subquery.from((Class<T>) root.getJavaType());
        Predicate predicate = toPredicate(item, sub, builder);
        if (sub.getJoins().isEmpty()) {
            // With no collection on the path, the condition cannot multiply rows, so the subquery
            // is dropped and the condition goes on the outer root.
            return toPredicate(item, root, builder);
        }
        // A plain join on the outer root would return an entity once per matching child and throw
        // off page counts; EXISTS ties the subquery root to the outer root and tests it once.
        return builder.exists(subquery.select(builder.literal(1)).where(builder.equal(sub, root), predicate));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Predicate toPredicate(QueryConditionItem item, From<?, ?> from, CriteriaBuilder builder) {
        if (item instanceof CombinedConditionItem combined) {
            Predicate[] predicates = combined.getItems().stream().map(i -> toPredicate(i, from, builder)).toArray(Predicate[]::new);
            // Nested items are all resolved against the same from; any operator that isOr does not
            // accept is combined with AND.
            return ConditionOperatorType.isOr(combined.getOperator()) ? builder.or(predicates) : builder.and(predicates);
        }
        SingleConditionItem single = (SingleConditionItem) item;
        Path path = path(from, single.getPath());
        // The raw value is converted to the Java type of the resolved property before it is
        // compared.
        Object value = SearchValues.convert(single.getValue(), path.getJavaType());
        List<Object> values = SearchValues.list(value);
        return switch (single.getConditionType()) {
            case EQUAL -> value == null ? builder.isNull(path) : builder.equal(path, value);
            // An empty list gives disjunction, which matches nothing for IN; for NOT_IN,
            // conjunction matches everything.
            case IN -> values.isEmpty() ? builder.disjunction() : path.in(values);
            case NOT_IN -> values.isEmpty() ? builder.conjunction() : builder.not(path.in(values));
            // The first two values are the bounds; a missing one leaves that side open, e.g. [10]
            // alone gives property >= 10.
            case BETWEEN -> between(builder, path, values.isEmpty() ? null : (Comparable) values.get(0),
                    values.size() < 2 ? null : (Comparable) values.get(1));
            // The property is compared as a string, with the value escaped and wrapped in
            // wildcards: "50%_off" becomes the pattern "%50\%\_off%" with backslash as the escape
            // character.
            case LIKE -> builder.like(path.as(String.class), "%" + escape(String.valueOf(value)) + "%", '\\');
        };
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Predicate between(CriteriaBuilder builder, Expression path, Comparable from, Comparable until) {
        // Both bounds give an inclusive BETWEEN; with neither, the always-true conjunction leaves
        // the query unfiltered.
        if (from != null && until != null) {
            return builder.between(path, from, until);
        }
        if (from != null) {
            return builder.greaterThanOrEqualTo(path, from);
        }
        return until != null ? builder.lessThanOrEqualTo(path, until) : builder.conjunction();
    }

    /**
     * Collections on the path are joined; other properties are navigated.
     */
    private static Path<?> path(From<?, ?> from, String dotted) {
        Path<?> path = from;
        for (String segment : StringUtils.split(dotted, '.')) {
            // Example: "orders.customer.name" joins orders if it is plural, then reaches customer
            // and name with get; after a get the path is no longer a From, so later collections
            // are not joined.
            path = path instanceof From<?, ?> f && SearchValues.isPlural(f.getJavaType(), segment)
                    ? f.join(segment) : path.get(segment);
        }
        return path;
    }

    /**
     * Associations on a sort path are left-joined, so entities without them are kept.
     */
    private static Path<?> sortPath(From<?, ?> from, String dotted) {
        String[] segments = StringUtils.split(dotted, '.');
        Path<?> path = from;
        for (int i = 0; i < segments.length; i++) {
            // The last segment is always read with get; earlier entity segments are left-joined,
            // so a null association keeps its row instead of dropping it.
            boolean join = i < segments.length - 1 && path instanceof From<?, ?> f && SearchValues.isEntity(f.getJavaType(), segments[i]);
            path = join ? ((From<?, ?>) path).join(segments[i], JoinType.LEFT) : path.get(segments[i]);
        }
        return path;
    }

    private static Order order(CriteriaBuilder builder, Expression<?> expression, Sort.Direction direction) {
        // Any direction other than DESC, null included, sorts ascending.
        return direction == Sort.Direction.DESC ? builder.desc(expression) : builder.asc(expression);
    }

    static String escape(String value) {
        // Backslashes are doubled first; done last, it would also double the backslashes just
        // added before % and _.
        return value.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }
}
