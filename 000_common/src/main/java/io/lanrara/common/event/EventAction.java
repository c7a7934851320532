package io.lanrara.common.event;

/**
 * What happened to the entity an event carries.
 */
public enum EventAction {
    CREATE,
    UPDATE,
    DELETE,
    PROFILE_CHANGED
}
