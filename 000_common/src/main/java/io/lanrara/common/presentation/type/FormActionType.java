package io.lanrara.common.presentation.type;

/**
 * Actions of an admin entity form.
 */
public enum FormActionType {
    NONE,
    SAVE,
    STATUS
}
