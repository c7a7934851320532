package io.lanrara.common.exception.error;

import io.lanrara.common.enumeration.EnumTypeDeserializer;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

/**
 * An error code. Implementors are {@link io.lanrara.common.enumeration.EnumType} constants; a
 * value declared as this interface is read back to the registered constant.
 */
@JsonDeserialize(using = EnumTypeDeserializer.class)
public interface ErrorType {

    /**
     * The HTTP status of a response carrying this error.
     */
    int getStatus();
}
