package io.lanrara.common.search.data.query;

import io.lanrara.common.jpa.query.type.QueryConditionType;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A condition on one property path. EQUAL with a null value matches a null property.
 */
@Getter
@AllArgsConstructor
public class SingleConditionItem implements QueryConditionItem {

    private final String path;
    private final QueryConditionType conditionType;
    private final Object value;

    public static SingleConditionItem equal(String path, Object value) {
        return new SingleConditionItem(path, QueryConditionType.EQUAL, value);
    }

    public static SingleConditionItem isNull(String path) {
        return new SingleConditionItem(path, QueryConditionType.EQUAL, null);
    }
}
