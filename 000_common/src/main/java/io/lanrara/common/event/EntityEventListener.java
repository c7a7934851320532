package io.lanrara.common.event;

import jakarta.persistence.PostPersist;
import jakarta.persistence.PostRemove;
import jakarta.persistence.PostUpdate;

import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;
import org.springframework.stereotype.Component;

/**
 * JPA entity listener that publishes each change of the entities it is declared on as an
 * EntityChangedEvent in the application context. JPA creates its own instances; they share the
 * publisher the application context hands to the bean.
 */
@Component
public class EntityEventListener implements ApplicationEventPublisherAware {

    private static ApplicationEventPublisher publisher;

    /**
     * An entity that was created, updated or deleted.
     */
    public record EntityChangedEvent(Object entity, EventAction action) {
    }

    @Override
    public void setApplicationEventPublisher(ApplicationEventPublisher applicationEventPublisher) {
        publisher = applicationEventPublisher;
    }

    @PostPersist
    public void created(Object entity) {
        publish(entity, EventAction.CREATE);
    }

    @PostUpdate
    public void updated(Object entity) {
        publish(entity, EventAction.UPDATE);
    }

    @PostRemove
    public void deleted(Object entity) {
        publish(entity, EventAction.DELETE);
    }

    private static void publish(Object entity, EventAction action) {
        if (publisher != null) {
            publisher.publishEvent(new EntityChangedEvent(entity, action));
        }
    }
}
