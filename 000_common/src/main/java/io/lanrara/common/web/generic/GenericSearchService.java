package io.lanrara.common.web.generic;

/**
 * Marks a service that searches items of type T with search forms of type F.
 */
public interface GenericSearchService<T, F> {
}
