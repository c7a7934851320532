package io.lanrara.common.search.config;

import jakarta.persistence.EntityManager;

import org.hibernate.search.mapper.orm.Search;
import org.hibernate.search.mapper.orm.mapping.SearchMapping;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.event.EventListener;

/**
 * Rebuilds the full-text indexes of a persistence unit from its database once the application is
 * ready, so rows written outside the application are searchable too.
 */
public abstract class HibernateSearchMassIndexer {

    private static final Logger log = LoggerFactory.getLogger(HibernateSearchMassIndexer.class);

    public abstract EntityManager getEntityManager();

    @EventListener(ApplicationReadyEvent.class)
    public void reindex() throws InterruptedException {
        SearchMapping mapping = Search.mapping(getEntityManager().getEntityManagerFactory());
        if (mapping.allIndexedEntities().isEmpty()) {
            return;
        }
        mapping.scope(Object.class).massIndexer().startAndWait();
        log.info("Indexed {} entity types", mapping.allIndexedEntities().size());
    }
}
