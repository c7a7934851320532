package io.lanrara.common.presentation.type;

/**
 * When a field may be changed on the admin screen.
 */
public enum ModifiableType {
    ALWAYS,
    ADD_ONLY,
    MODIFY_ONLY,
    VIEW_HIDDEN,
    HIDDEN
}
