package io.lanrara.common.jpa.domain.template;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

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

    /**
     * A key naming the identified entity, for caches: the service, entity, alias and parent,
     * joined by "-".
     */
    @JsonIgnore
    default String getCacheKey() {
        return Stream.of(getServiceId(), getServiceEntityId(), getServiceAlias(), getParentServiceEntityId())
                .map(value -> Objects.toString(value, ""))
                .collect(Collectors.joining("-"));
    }

    static ServiceIdentifier create(String serviceId, String serviceEntityId, String serviceAlias, String parentServiceEntityId) {
        return new CommonServiceIdentifier()
                .withServiceId(serviceId)
                .withServiceEntityId(serviceEntityId)
                .withServiceAlias(serviceAlias)
                .withParentServiceEntityId(parentServiceEntityId);
    }
}
