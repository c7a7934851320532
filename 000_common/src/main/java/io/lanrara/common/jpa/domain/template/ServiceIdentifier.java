package io.lanrara.common.jpa.domain.template;

/**
 * Names an entity of some service: the service, the entity, and the service's alias and parent.
 */
public interface ServiceIdentifier {

    String getServiceId();

    String getServiceEntityId();

    String getServiceAlias();

    default String getParentServiceEntityId() {
        return null;
    }

    static ServiceIdentifier create(String serviceId, String serviceEntityId, String serviceAlias, String parentServiceEntityId) {
        return new CommonServiceIdentifier()
                .withServiceId(serviceId)
                .withServiceEntityId(serviceEntityId)
                .withServiceAlias(serviceAlias)
                .withParentServiceEntityId(parentServiceEntityId);
    }
}
