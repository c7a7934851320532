package io.lanrara.common.util.type;

/**
 * A yes/no setting in annotations, where NONE leaves the setting as it is.
 */
public enum BooleanType {
    TRUE,
    FALSE,
    NONE
}
