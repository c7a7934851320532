package io.lanrara.common.search.data.query;

import io.lanrara.common.jpa.query.type.ConditionOperatorType;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Conditions joined by one operator: all of them (AND) or any of them (OR).
 */
@Getter
@AllArgsConstructor
public class CombinedConditionItem implements QueryConditionItem {

    private final ConditionOperatorType operator;
    private final List<QueryConditionItem> items;

    public static CombinedConditionItem or(QueryConditionItem... items) {
        return new CombinedConditionItem(ConditionOperatorType.OR, List.of(items));
    }
}
