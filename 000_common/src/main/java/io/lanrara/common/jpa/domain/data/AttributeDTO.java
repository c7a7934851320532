package io.lanrara.common.jpa.domain.data;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * One name/value attribute of an entity. The id is the attribute row's id, a Long, or its text;
 * a whole number read from JSON becomes a Long.
 */
@Data
public class AttributeDTO implements Serializable {
    private Object id;
    private String name;
    private String value;
    private Boolean customField;
    private LocalDateTime createdAt;
    private LocalDateTime updatedAt;

    public void setId(Object id) {
        this.id = id instanceof Integer || id instanceof Short || id instanceof Byte ? Long.valueOf(((Number) id).longValue()) : id;
    }

    public AttributeDTO withId(Object id) {
        setId(id);
        return this;
    }

    public AttributeDTO withName(String name) {
        this.name = name;
        return this;
    }

    public AttributeDTO withValue(String value) {
        this.value = value;
        return this;
    }

    public AttributeDTO withCustomField(Boolean customField) {
        this.customField = customField;
        return this;
    }

    public AttributeDTO withCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public AttributeDTO withUpdatedAt(LocalDateTime updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }
}
