/*
 * Turns the clauses collected by AbstractSearchContext into a QueryDSL Predicate over entity T,
 * together with a Pageable, for a QuerydslPredicateExecutor repository. Each property path is
 * walked by reflection on the entity's fields. Collection properties become any() paths, so a
 * condition on them holds when any element matches. Values are converted to the property's type
 * through SearchValues before they are compared.
 */
package io.lanrara.common.search.data;

import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.query.CombinedConditionItem;
import io.lanrara.common.search.data.query.QueryConditionItem;
import io.lanrara.common.search.data.query.SingleConditionItem;
import io.lanrara.common.web.request.data.SearchForm;

import com.querydsl.core.types.Expression;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Ops;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.PathBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.springframework.data.domain.Pageable;

/**
 * A search of entity T as a QueryDSL predicate and a sorted page, for a QuerydslPredicateExecutor
 * repository: the conditions of AbstractSearchContext. Paths are entity property paths; the
 * Q-class gives the query root only, so properties it does not list can be searched too.
 */
public class QueryDslSearchContext<T> extends AbstractSearchContext<T, SearchForm<?>> {

    /**
     * Built on the Q-class metadata, so the query root keeps its alias while properties are
     * reached by name through PathBuilder.
     */
    private final PathBuilder<T> root;

    public QueryDslSearchContext(EntityPathBase<T> entityPath, Class<T> entityClass, SearchForm<?> searchForm, String... fields) {
        super(entityClass, searchForm, fields);
        this.root = new PathBuilder<>(entityClass, entityPath.getMetadata());
    }

    public QueryDslSearchContext<T> addSearchPredicate(String path, QueryConditionType type, Object value) {
        return addSearchPredicate(ConditionOperatorType.AND, path, type, value);
    }

    public QueryDslSearchContext<T> addSearchPredicate(ConditionOperatorType operator, String path, QueryConditionType type, Object value) {
        addClause(operator, path, type, value);
        return this;
    }

    /**
     * The conditions, or null when there is none.
     */
    public Predicate getSearchPredicate() {
        // AND clauses are combined directly, and all OR clauses form one anyOf that joins them, as
        // in a AND (b OR c).
        List<Predicate> and = new ArrayList<>();
        List<Predicate> or = new ArrayList<>();
        for (Clause clause : conditions()) {
            (clause.isOr() ? or : and).add(toPredicate(clause.item()));
        }
        if (!or.isEmpty()) {
            and.add(ExpressionUtils.anyOf(or));
        }
        // Returns null rather than an always-true predicate when there are no conditions.
        return and.isEmpty() ? null : ExpressionUtils.allOf(and);
    }

    public Pageable getPageable() {
        return getPageable(true);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Predicate toPredicate(QueryConditionItem item) {
        if (item instanceof CombinedConditionItem combined) {
            List<Predicate> predicates = combined.getItems().stream().map(this::toPredicate).toList();
            return ConditionOperatorType.isOr(combined.getOperator()) ? ExpressionUtils.anyOf(predicates) : ExpressionUtils.allOf(predicates);
        }
        SingleConditionItem single = (SingleConditionItem) item;
        PathBuilder<?> path = root;
        Class<?> owner = entityClass;
        for (String segment : StringUtils.split(single.getPath(), '.')) {
            // FieldUtils with forced access also finds private and inherited fields. Once a
            // segment cannot be resolved, owner becomes null and the remaining segments are added
            // by name only.
            Field field = owner == null ? null : FieldUtils.getField(owner, segment, true);
            Class<?> element = elementType(field);
            if (element != null) {
                // For tags.name with tags declared as List<Tag>, tags becomes tags.any() and the
                // walk continues on Tag.
                path = path.getCollection(segment, element).any();
            } else {
                path = path.get(segment);
            }
            owner = element != null ? element : field == null ? null : field.getType();
        }
        // The value's target type comes from SearchValues.type, which resolves the same path
        // through collection and map element types.
        Object value = SearchValues.convert(single.getValue(), SearchValues.type(entityClass, single.getPath()));
        List values = SearchValues.list(value);
        return switch (single.getConditionType()) {
            // An EQUAL with a null value becomes IS NULL rather than a comparison with null.
            case EQUAL -> value == null ? ExpressionUtils.predicate(Ops.IS_NULL, path) : ExpressionUtils.eqConst((Expression) path, value);
            case IN -> ExpressionUtils.in((Expression) path, values);
            case NOT_IN -> ExpressionUtils.notIn((Expression) path, values);
            case BETWEEN -> between(path, values.isEmpty() ? null : values.get(0), values.size() < 2 ? null : values.get(1));
            // LIKE means contains, with the value turned into a string.
            case LIKE -> ExpressionUtils.predicate(Ops.STRING_CONTAINS, path, Expressions.constant(String.valueOf(value)));
        };
    }

    private static Class<?> elementType(Field field) {
        if (field == null || !Collection.class.isAssignableFrom(field.getType())) {
            return null;
        }
        // Only a concrete class argument counts; wildcard or type-variable arguments give null,
        // and the segment is then treated as a plain property.
        return field.getGenericType() instanceof ParameterizedType type && type.getActualTypeArguments()[0] instanceof Class<?> element ? element : null;
    }

    private static Predicate between(Expression<?> path, Object from, Object until) {
        if (from != null && until != null) {
            return ExpressionUtils.predicate(Ops.BETWEEN, path, Expressions.constant(from), Expressions.constant(until));
        }
        if (from != null) {
            return ExpressionUtils.predicate(Ops.GOE, path, Expressions.constant(from));
        }
        // With neither bound, there is no condition and null is returned.
        return until != null ? ExpressionUtils.predicate(Ops.LOE, path, Expressions.constant(until)) : null;
    }
}
