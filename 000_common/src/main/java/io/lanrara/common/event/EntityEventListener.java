package io.lanrara.common.event;

/**
 * JPA entity listener the platform's entities may declare for their changes. Nothing in this
 * service reacts to them, so it has no callbacks.
 */
public class EntityEventListener {
}
