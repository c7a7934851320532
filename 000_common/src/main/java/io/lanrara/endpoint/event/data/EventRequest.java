package io.lanrara.endpoint.event.data;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Getter;

/**
 * An event for another service: the service it is meant for, its name and its properties.
 */
@Getter
public class EventRequest {

    private String serviceName;
    private String event;
    private final Map<String, Object> properties = new LinkedHashMap<>();

    public EventRequest withServiceName(String serviceName) {
        this.serviceName = serviceName;
        return this;
    }

    public EventRequest withEvent(String event) {
        this.event = event;
        return this;
    }

    public EventRequest addProperty(String name, Object value) {
        this.properties.put(name, value);
        return this;
    }
}
