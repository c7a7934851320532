package io.lanrara.common.presentation.type;

/**
 * How rows are added to an admin collection field.
 */
public enum CollectionFieldAddType {
    ENTITY_FORM,
    /** Not specified; the default of AdminCollectionField.addType. */
    NONE
}
