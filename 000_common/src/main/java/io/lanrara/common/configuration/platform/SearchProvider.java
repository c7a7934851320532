package io.lanrara.common.configuration.platform;

/**
 * Where searches run: the full-text index (HIBERNATE) or the database (JPA).
 */
public enum SearchProvider {
    HIBERNATE,
    JPA
}
