package io.lanrara.common.search.data;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.jpa.domain.template.searchform.AuditCreatedSearchForm;
import io.lanrara.common.jpa.domain.template.searchform.AuditSearchForm;
import io.lanrara.common.jpa.domain.template.searchform.AvailableDatetimeSearchForm;
import io.lanrara.common.jpa.domain.template.searchform.UrlSearchForm;
import io.lanrara.common.jpa.domain.template.searchform.UserMappingSearchForm;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.query.CombinedConditionItem;
import io.lanrara.common.search.data.query.QueryConditionItem;
import io.lanrara.common.search.data.query.SingleConditionItem;
import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.web.request.data.SearchForm;

import java.time.temporal.Temporal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.ClassUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

/**
 * What the three search contexts share: the conditions a search form stands for and its paging
 * and sorting. The conditions from the form are
 * <ul>
 * <li>each listed field, "formProperty" or "formProperty:entity.path", whose form value is set:
 * equal to it, or in it for a collection or array;</li>
 * <li>the form's ids: the entity id in them;</li>
 * <li>searchTerm: any searchable text property of the entity equal to it (exactMatch) or
 * containing it;</li>
 * <li>the form's template properties where the entity has the same path: AuditSearchForm and
 * AuditCreatedSearchForm ranges on created.createdAt and updated.updatedAt,
 * AvailableDatetimeSearchForm, UrlSearchForm, UserMappingSearchForm on user.id (or userId), and
 * any other template property with a single value by equality (active true, archived or
 * temporaryDeleted false also match the rows where the flag is not set).</li>
 * </ul>
 * Conditions added by the caller follow. All AND conditions must hold and, when there are OR
 * conditions, at least one of them. A null value adds no condition.
 */
@Slf4j
public abstract class AbstractSearchContext<T, F extends SearchForm<?>> {

    public static final String CREATED_AT = "created.createdAt";
    public static final String UPDATED_AT = "updated.updatedAt";
    public static final String ID = "id";

    private static final Set<Class<?>> SPECIAL_TEMPLATES = Set.of(AuditSearchForm.class, AuditCreatedSearchForm.class,
            AvailableDatetimeSearchForm.class, UrlSearchForm.class, UserMappingSearchForm.class);

    private static final Map<String, Boolean> UNSET_FLAGS = Map.of("active", true, "archived", false, "temporaryDeleted", false);

    protected final Class<T> entityClass;
    protected final F searchForm;
    protected final List<String> fields;
    protected final List<Clause> clauses = new ArrayList<>();

    protected AbstractSearchContext(Class<T> entityClass, F searchForm, String... fields) {
        this.entityClass = entityClass;
        this.searchForm = searchForm;
        this.fields = fields == null ? List.of() : Arrays.asList(fields);
    }

    protected record Clause(ConditionOperatorType operator, QueryConditionItem item) {

        boolean isOr() {
            return ConditionOperatorType.isOr(operator);
        }
    }

    /**
     * Whether the searched entity (or its index) has the property path.
     */
    protected boolean hasPath(String path) {
        return SearchValues.type(entityClass, path) != null;
    }

    protected boolean canSortBy(String path) {
        return hasPath(path);
    }

    /**
     * The properties a search term is matched against.
     */
    protected List<String> searchTermPaths() {
        return SearchValues.textProperties(entityClass);
    }

    protected void addClause(ConditionOperatorType operator, String path, QueryConditionType type, Object value) {
        if (value != null && !(value instanceof CharSequence text && StringUtils.isBlank(text))) {
            clauses.add(new Clause(operator, new SingleConditionItem(path, type, value)));
        }
    }

    /**
     * A condition whose value is the form's value of the field ("formProperty[:entity.path]").
     */
    protected void addFormClause(ConditionOperatorType operator, String field, QueryConditionType type) {
        addClause(operator, path(field), type, formValue(property(field)));
    }

    protected Object formValue(String property) {
        return SearchValues.read(searchForm, property);
    }

    protected static String property(String field) {
        return StringUtils.substringBefore(field, ":");
    }

    protected static String path(String field) {
        return field.contains(":") ? StringUtils.substringAfter(field, ":") : field;
    }

    /**
     * The conditions of the form, then those added.
     */
    protected List<Clause> conditions() {
        List<Clause> all = new ArrayList<>();
        Set<String> listed = new HashSet<>();
        for (String field : fields) {
            listed.add(property(field));
            addFormCondition(all, path(field), formValue(property(field)));
        }
        if (searchForm != null) {
            addFormCondition(all, ID, searchForm.getIds());
            addSearchTerm(all);
            addTemplateConditions(all, listed);
        }
        all.addAll(clauses);
        return all;
    }

    private void addFormCondition(List<Clause> all, String path, Object value) {
        if (SearchValues.isEmpty(value)) {
            return;
        }
        if (!hasPath(path)) {
            log.warn("{} has no property {}: the search condition on it is left out", entityClass.getSimpleName(), path);
            return;
        }
        QueryConditionType type = SearchValues.isMultiple(value) ? QueryConditionType.IN : QueryConditionType.EQUAL;
        all.add(and(new SingleConditionItem(path, type, value)));
    }

    private void addSearchTerm(List<Clause> all) {
        Object term = formValue("searchTerm");
        List<String> paths = searchTermPaths();
        if (SearchValues.isEmpty(term) || paths.isEmpty()) {
            return;
        }
        QueryConditionType type = Boolean.TRUE.equals(formValue("exactMatch")) ? QueryConditionType.EQUAL : QueryConditionType.LIKE;
        List<QueryConditionItem> items = new ArrayList<>();
        paths.forEach(path -> items.add(new SingleConditionItem(path, type, term.toString().trim())));
        all.add(and(new CombinedConditionItem(ConditionOperatorType.OR, items)));
    }

    private void addTemplateConditions(List<Clause> all, Set<String> listed) {
        if (searchForm instanceof AuditSearchForm<?> || searchForm instanceof AuditCreatedSearchForm<?>) {
            addRange(all, CREATED_AT, formValue("createdAt"), formValue("createdAtUntil"));
        }
        if (searchForm instanceof AuditSearchForm<?>) {
            addRange(all, UPDATED_AT, formValue("updatedAt"), formValue("updatedAtUntil"));
        }
        if (searchForm instanceof AvailableDatetimeSearchForm<?> && formValue("availableCompareAt") != null) {
            Object at = formValue("availableCompareAt");
            addOpenBound(all, "availableAt", null, at);
            addOpenBound(all, "availableUntil", at, null);
        }
        if (searchForm instanceof UrlSearchForm<?> && !SearchValues.isEmpty(formValue("url")) && hasPath("url")) {
            QueryConditionItem equal = SingleConditionItem.equal("url", formValue("url"));
            all.add(and(Boolean.TRUE.equals(formValue("includeNullUrl"))
                    ? CombinedConditionItem.or(equal, SingleConditionItem.isNull("url")) : equal));
        }
        if (searchForm instanceof UserMappingSearchForm<?>) {
            addFormCondition(all, hasPath("user.id") ? "user.id" : "userId", SearchValues.read(formValue("user"), ID));
        }
        for (String property : templateProperties(searchForm.getClass())) {
            Object value = formValue(property);
            if (!listed.contains(property) && isSingleValue(value) && !SearchValues.isEmpty(value) && hasPath(property)) {
                QueryConditionItem equal = SingleConditionItem.equal(property, value);
                // A soft-delete flag not set counts as its default (active, not archived, not deleted).
                all.add(and(value.equals(UNSET_FLAGS.get(property)) ? CombinedConditionItem.or(equal, SingleConditionItem.isNull(property)) : equal));
            }
        }
    }

    private void addRange(List<Clause> all, String path, Object from, Object until) {
        if ((from != null || until != null) && hasPath(path)) {
            all.add(and(new SingleConditionItem(path, QueryConditionType.BETWEEN, Arrays.asList(from, until))));
        }
    }

    /**
     * The property within the bounds, or not set.
     */
    private void addOpenBound(List<Clause> all, String path, Object from, Object until) {
        if (hasPath(path)) {
            all.add(and(CombinedConditionItem.or(SingleConditionItem.isNull(path),
                    new SingleConditionItem(path, QueryConditionType.BETWEEN, Arrays.asList(from, until)))));
        }
    }

    /**
     * Properties of the form's template interfaces other than the search mixins handled above.
     */
    private static Set<String> templateProperties(Class<?> formClass) {
        Set<String> properties = new LinkedHashSet<>();
        for (Class<?> type : ClassUtils.getAllInterfaces(formClass)) {
            TemplateProperties template = type.getAnnotation(TemplateProperties.class);
            if (template != null && !SPECIAL_TEMPLATES.contains(type)) {
                properties.addAll(Arrays.asList(template.value()));
            }
        }
        return properties;
    }

    private static boolean isSingleValue(Object value) {
        return value instanceof CharSequence || value instanceof Number || value instanceof Boolean || value instanceof Enum<?>
                || value instanceof EnumType<?> || value instanceof Temporal || value instanceof Date;
    }

    private static Clause and(QueryConditionItem item) {
        return new Clause(ConditionOperatorType.AND, item);
    }

    /**
     * The form's sort properties the entity can be sorted by, or else newest first by
     * created.createdAt where the entity has it.
     */
    protected Sort getSort() {
        Map<String, Sort.Direction> sorts = searchForm == null ? Map.of() : searchForm.getSorts();
        List<Sort.Order> orders = new ArrayList<>();
        new LinkedHashMap<>(sorts).forEach((path, direction) -> {
            if (canSortBy(path)) {
                orders.add(new Sort.Order(direction, path));
            } else {
                log.warn("{} cannot be sorted by {}: the sort is left out", entityClass.getSimpleName(), path);
            }
        });
        if (orders.isEmpty() && canSortBy(CREATED_AT)) {
            orders.add(Sort.Order.desc(CREATED_AT));
        }
        return Sort.by(orders);
    }

    protected int getPage() {
        Integer page = searchForm == null ? null : searchForm.getPage();
        return page == null || page < 0 ? 0 : page;
    }

    protected int getPageSize() {
        Integer pageSize = searchForm == null ? null : searchForm.getPageSize();
        return pageSize == null || pageSize < 1 ? SearchForm.DEFAULT_PAGE_SIZE : pageSize;
    }

    /**
     * The page of the form, sorted or not.
     */
    public Pageable getPageable(boolean sorted) {
        return PageRequest.of(getPage(), getPageSize(), sorted ? getSort() : Sort.unsorted());
    }
}
