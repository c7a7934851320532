package io.lanrara.common.search.data;

import org.springframework.data.domain.Page;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * A JPA repository that also runs SimpleSearchContext searches. Its implementation is
 * SimpleSearchRepositoryImpl, the base class of the repositories MultiTenantJpaRepositoryFactoryBean
 * creates.
 */
@NoRepositoryBean
public interface SimpleSearchRepository<T, ID> extends JpaRepository<T, ID> {

    Page<T> findAll(SimpleSearchContext<T, ?> context);
}
