package io.lanrara.common.jpa.domain.annotation;

import java.util.Map;
import java.util.TreeMap;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * A form that carries the meta headers of a page, stored on it as one value.
 */
public interface EnableMetadata {

    Map<String, String> getMetaHeaders();

    /**
     * The meta headers as one JSON object, keys in order; null when there are none.
     */
    @JsonIgnore
    default String getMetaHeader() {
        Map<String, String> headers = getMetaHeaders();
        if (headers == null || headers.isEmpty()) {
            return null;
        }
        Map<String, String> sorted = new TreeMap<>();
        headers.forEach((key, value) -> {
            if (key != null) {
                sorted.put(key, value);
            }
        });
        try {
            return new ObjectMapper().writeValueAsString(sorted);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }
}
