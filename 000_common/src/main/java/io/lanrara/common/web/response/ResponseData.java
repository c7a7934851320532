/*
 * A Spring ResponseEntity whose body is a ResponseWrapper; its accessors read the wrapper's error
 * and data, and give false or null when there is no body.
 */
package io.lanrara.common.web.response;

import io.lanrara.common.exception.error.ErrorDTO;

import org.springframework.http.HttpStatusCode;
import org.springframework.http.ResponseEntity;

/**
 * A single-value response; build it with {@link ResponseHelper}.
 */
public class ResponseData<T> extends ResponseEntity<ResponseWrapper<T>> {

    /**
     * Package-private, so responses are built through ResponseHelper in this package.
     */
    ResponseData(ResponseWrapper<T> body, HttpStatusCode status) {
        super(body, status);
    }

    public boolean isError() {
        return getBody() != null && getBody().isError();
    }

    public ErrorDTO getError() {
        return getBody() != null ? getBody().getError() : null;
    }

    /**
     * Null when the call failed.
     */
    public T getData() {
        return getBody() != null ? getBody().getData() : null;
    }
}
