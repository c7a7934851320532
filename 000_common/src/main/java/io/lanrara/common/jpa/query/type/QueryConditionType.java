package io.lanrara.common.jpa.query.type;

/**
 * How a condition compares a property with its value. IN and NOT_IN take a collection or an array
 * (a single value counts as one element), BETWEEN a list of two bounds of which either may be null
 * for an open side, LIKE a part of the text.
 */
public enum QueryConditionType {
    EQUAL,
    IN,
    NOT_IN,
    BETWEEN,
    LIKE
}
