package io.lanrara.common.search.data.query;

/**
 * A condition of a search, on one property or combining others.
 */
public interface QueryConditionItem {
}
