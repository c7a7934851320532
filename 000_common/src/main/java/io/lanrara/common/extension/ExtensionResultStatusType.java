package io.lanrara.common.extension;

/**
 * What a handler did with a call: NOT_HANDLED and HANDLED_CONTINUE let the chain go on,
 * HANDLED ends it.
 */
public enum ExtensionResultStatusType {
    NOT_HANDLED,
    HANDLED_CONTINUE,
    HANDLED
}
