/*
 * A Spring ResponseEntity whose body is a ResponseListWrapper, with accessors for its error and
 * its items that give false or null when there is no body.
 */
package io.lanrara.common.web.response;

import io.lanrara.common.exception.error.ErrorDTO;

import java.util.List;

import org.springframework.http.HttpStatusCode;
import org.springframework.http.ResponseEntity;

/**
 * A list response; build it with {@link ResponseHelper}.
 */
public class ResponseListData<T, F> extends ResponseEntity<ResponseListWrapper<T, F>> {

    ResponseListData(ResponseListWrapper<T, F> body, HttpStatusCode status) {
        super(body, status);
    }

    public boolean isError() {
        return getBody() != null && getBody().isError();
    }

    public ErrorDTO getError() {
        return getBody() != null ? getBody().getError() : null;
    }

    /**
     * Returns only the page's items; the totals, page number and search form stay on the body.
     */
    public List<T> getData() {
        return getBody() != null ? getBody().getList() : null;
    }
}
