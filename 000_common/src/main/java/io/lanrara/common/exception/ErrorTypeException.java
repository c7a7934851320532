/*
 * A checked exception with three ways to fill its fields. The constructors taking an ErrorType go
 * through the private one, whose message is the type's description. The ErrorDTO one copies type
 * and property from the received error, and the plain message one leaves all three fields null.
 */
package io.lanrara.common.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.exception.error.ErrorType;

import lombok.Getter;

/**
 * A service failure with an error type, or with the error another service answered.
 */
@Getter
public class ErrorTypeException extends Exception {

    private final ErrorType errorType;
    private final String propertyName;
    private final ErrorDTO error;

    public ErrorTypeException(ErrorType errorType) {
        this(null, errorType, null);
    }

    public ErrorTypeException(ErrorType errorType, Throwable cause) {
        this(null, errorType, cause);
    }

    public ErrorTypeException(String propertyName, ErrorType errorType) {
        this(propertyName, errorType, null);
    }

    public ErrorTypeException(String message) {
        super(message);
        this.errorType = null;
        this.propertyName = null;
        this.error = null;
    }

    /**
     * Carries an error received from another call; its type, status and property stay as they were.
     */
    public ErrorTypeException(String message, ErrorDTO error) {
        super(message);
        // error must not be null, or this line throws NullPointerException.
        this.errorType = error.getErrorType();
        this.propertyName = error.getPropertyName();
        this.error = error;
    }

    private ErrorTypeException(String propertyName, ErrorType errorType, Throwable cause) {
        super(describe(errorType), cause);
        this.errorType = errorType;
        this.propertyName = propertyName;
        this.error = null;
    }

    private static String describe(ErrorType errorType) {
        // Only an ErrorType that is also an EnumType has a description; for any other type, or a
        // null one, the message is null.
        return errorType instanceof EnumType<?> enumType ? enumType.getDescription() : null;
    }
}
