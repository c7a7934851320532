package io.lanrara.common.presentation.type;

/**
 * How a field takes part in the create form.
 */
public enum CreateFormType {
    OPTIONAL,
    REQUIRED,
    RESTRICTION,
    PRE_VALIDATE,
    /** Not on the create form; the default of AdminField.createForm. */
    NONE
}
