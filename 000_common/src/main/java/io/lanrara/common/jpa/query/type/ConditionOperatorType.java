package io.lanrara.common.jpa.query.type;

/**
 * How a condition joins the others of a search: every AND condition must hold and, when there are
 * OR conditions, at least one of them. INHERITED, like null, takes the default, AND.
 */
public enum ConditionOperatorType {
    AND,
    OR,
    INHERITED;

    public static boolean isOr(ConditionOperatorType operator) {
        return operator == OR;
    }
}
