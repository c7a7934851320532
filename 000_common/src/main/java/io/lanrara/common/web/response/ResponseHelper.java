/*
 * Builds ResponseData and ResponseListData: the value and error go into a wrapper, and
 * status(error) picks the HTTP status, the error's own when there is one and 200 otherwise.
 */
package io.lanrara.common.web.response;

import io.lanrara.common.exception.error.ErrorDTO;

import org.springframework.http.HttpStatus;
import org.springframework.http.HttpStatusCode;

/**
 * Builds responses. A response with an error has its error's status, any other 200.
 */
public final class ResponseHelper {

    private ResponseHelper() {
    }

    public static <T> ResponseData<T> result(T data) {
        return result(data, null);
    }

    public static <T> ResponseData<T> result(Exception e) {
        // The data stays null, and the HTTP status is the one the ErrorDTO built from the
        // exception carries.
        return result(null, new ErrorDTO(e));
    }

    public static <T> ResponseData<T> result(T data, ErrorDTO error) {
        ResponseWrapper<T> wrapper = new ResponseWrapper<>();
        wrapper.setData(data);
        wrapper.setError(error);
        return new ResponseData<>(wrapper, status(error));
    }

    public static ResponseData<Void> returnVoid() {
        return result(null, null);
    }

    public static <T, F> ResponseListData<T, F> resultList(ResponseListWrapper<T, F> wrapper) {
        return new ResponseListData<>(wrapper, status(wrapper.getError()));
    }

    /**
     * Without a wrapper, an empty one carries the error.
     */
    public static <T, F> ResponseListData<T, F> resultList(ResponseListWrapper<T, F> wrapper, ErrorDTO error) {
        // A null wrapper is replaced by an empty list body; a given wrapper's own error is
        // overwritten, even by null, so passing a null error clears it and gives 200.
        ResponseListWrapper<T, F> body = wrapper != null ? wrapper : new ResponseListWrapper<>();
        body.setError(error);
        return resultList(body);
    }

    private static HttpStatusCode status(ErrorDTO error) {
        return error != null ? HttpStatusCode.valueOf(error.getStatus()) : HttpStatus.OK;
    }
}
