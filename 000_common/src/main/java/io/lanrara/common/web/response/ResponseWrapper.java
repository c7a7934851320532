package io.lanrara.common.web.response;

import io.lanrara.common.exception.error.ErrorDTO;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.Setter;

/**
 * The body of a single-value response: the data, or the error when the call failed.
 */
@Getter
@Setter
public class ResponseWrapper<T> {

    private T data;
    @JsonProperty
    private ErrorDTO error;

    @JsonIgnore
    public boolean isError() {
        return error != null;
    }
}
