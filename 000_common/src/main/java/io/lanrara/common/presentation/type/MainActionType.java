package io.lanrara.common.presentation.type;

/**
 * Actions of an admin list screen.
 */
public enum MainActionType {
    NONE
}
