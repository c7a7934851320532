package io.lanrara.common.search.data;

import jakarta.persistence.EntityManager;

import org.springframework.data.domain.Page;
import org.springframework.data.jpa.repository.support.JpaEntityInformation;
import org.springframework.data.jpa.repository.support.SimpleJpaRepository;

/**
 * Base implementation of the platform's repositories. A search context orders its own query, so
 * it is run with an unsorted page.
 */
public class SimpleSearchRepositoryImpl<T, ID> extends SimpleJpaRepository<T, ID> implements SimpleSearchRepository<T, ID> {

    public SimpleSearchRepositoryImpl(JpaEntityInformation<T, ?> entityInformation, EntityManager entityManager) {
        super(entityInformation, entityManager);
    }

    @Override
    public Page<T> findAll(SimpleSearchContext<T, ?> context) {
        return findAll(context, context.getPageable(false));
    }
}
