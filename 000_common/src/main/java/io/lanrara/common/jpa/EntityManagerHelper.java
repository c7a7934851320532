package io.lanrara.common.jpa;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityManagerFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.orm.jpa.SharedEntityManagerCreator;
import org.springframework.stereotype.Component;

/**
 * Finds the entity manager of the persistence unit that manages an entity class, for code that
 * is not a bean.
 */
@Component
public class EntityManagerHelper implements ApplicationContextAware {

    private static ApplicationContext applicationContext;
    private static final Map<Class<?>, EntityManager> ENTITY_MANAGERS = new ConcurrentHashMap<>();

    /**
     * A shared entity manager: it joins the current transaction, or works on its own outside one.
     */
    public static EntityManager getEntityManager(Class<?> entityClass) {
        return ENTITY_MANAGERS.computeIfAbsent(entityClass, type -> applicationContext.getBeansOfType(EntityManagerFactory.class).values().stream()
                .filter(factory -> factory.getMetamodel().getManagedTypes().stream().anyMatch(managed -> managed.getJavaType() == type))
                .findFirst()
                .map(SharedEntityManagerCreator::createSharedEntityManager)
                .orElseThrow(() -> new IllegalArgumentException("No persistence unit manages " + type.getName())));
    }

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        applicationContext = context;
        ENTITY_MANAGERS.clear();
    }
}
