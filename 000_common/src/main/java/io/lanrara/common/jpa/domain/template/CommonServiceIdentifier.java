/*
 * Mutable value class implementing ServiceIdentifier, with Lombok-generated getters, setters,
 * equals and hashCode. Each with method sets one field and returns this, so
 * ServiceIdentifier.create can build one in a single chain.
 */
package io.lanrara.common.jpa.domain.template;

import java.io.Serializable;

import lombok.Data;

/**
 * A ServiceIdentifier that carries its values, for transfer and caching.
 */
@Data
public class CommonServiceIdentifier implements ServiceIdentifier, Serializable {
    /**
     * Not part of ServiceIdentifier, so getCacheKey ignores it; create leaves it null.
     */
    private Long id;
    private String serviceId;
    private String serviceEntityId;
    private String serviceAlias;
    private String parentServiceEntityId;

    public CommonServiceIdentifier withId(Long id) {
        this.id = id;
        return this;
    }

    public CommonServiceIdentifier withServiceId(String serviceId) {
        this.serviceId = serviceId;
        return this;
    }

    public CommonServiceIdentifier withServiceEntityId(String serviceEntityId) {
        this.serviceEntityId = serviceEntityId;
        return this;
    }

    public CommonServiceIdentifier withServiceAlias(String serviceAlias) {
        this.serviceAlias = serviceAlias;
        return this;
    }

    public CommonServiceIdentifier withParentServiceEntityId(String parentServiceEntityId) {
        this.parentServiceEntityId = parentServiceEntityId;
        return this;
    }
}
