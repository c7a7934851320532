package io.lanrara.common.jpa.multitenant;

import io.lanrara.common.search.data.SimpleSearchRepositoryImpl;

import java.io.Serializable;

import org.springframework.data.jpa.repository.support.JpaRepositoryFactoryBean;
import org.springframework.data.repository.Repository;

/**
 * Repository factory of the platform's JPA repositories: their base implementation is
 * SimpleSearchRepositoryImpl, so SimpleSearchRepository searches run on every one of them.
 */
public class MultiTenantJpaRepositoryFactoryBean<T extends Repository<S, ID>, S, ID extends Serializable>
        extends JpaRepositoryFactoryBean<T, S, ID> {

    public MultiTenantJpaRepositoryFactoryBean(Class<? extends T> repositoryInterface) {
        super(repositoryInterface);
        setRepositoryBaseClass(SimpleSearchRepositoryImpl.class);
    }
}
