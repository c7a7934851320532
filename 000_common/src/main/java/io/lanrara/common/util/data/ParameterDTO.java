package io.lanrara.common.util.data;

import java.io.Serializable;
import java.util.Map;

import lombok.AllArgsConstructor;

/**
 * The query parameters read from a URL.
 */
@AllArgsConstructor
public class ParameterDTO implements Serializable {

    private final Map<String, String> parameters;

    public boolean hasParameters() {
        return !parameters.isEmpty();
    }

    /**
     * The parameter's value; null when the URL does not carry it.
     */
    public String getParameter(String name) {
        return parameters.get(name);
    }
}
