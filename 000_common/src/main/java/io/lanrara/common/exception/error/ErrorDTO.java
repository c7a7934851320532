package io.lanrara.common.exception.error;

import io.lanrara.common.exception.ErrorTypeException;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import lombok.Getter;
import lombok.NoArgsConstructor;

import org.springframework.http.HttpStatus;

/**
 * The error a response carries: its HTTP status, message, error type and the property at fault.
 */
@Getter
@NoArgsConstructor
public class ErrorDTO implements Serializable {

    private int status = HttpStatus.INTERNAL_SERVER_ERROR.value();
    private String message;
    private ErrorType errorType;
    private String propertyName;

    /**
     * An ErrorTypeException gives its error type's status (or the status of the error it carries);
     * any other exception is an internal server error.
     */
    public ErrorDTO(Throwable e) {
        this.message = e.getMessage() != null ? e.getMessage() : e.toString();
        if (e instanceof ErrorTypeException exception) {
            this.errorType = exception.getErrorType();
            this.propertyName = exception.getPropertyName();
            if (exception.getError() != null) {
                this.status = exception.getError().getStatus();
            } else if (errorType != null) {
                this.status = errorType.getStatus();
            }
        }
    }

    public ErrorDTO withStatus(int status) {
        this.status = status;
        return this;
    }

    public ErrorDTO withMessage(String message) {
        this.message = message;
        return this;
    }

    @JsonIgnore
    public boolean isError() {
        return status >= HttpStatus.BAD_REQUEST.value();
    }
}
