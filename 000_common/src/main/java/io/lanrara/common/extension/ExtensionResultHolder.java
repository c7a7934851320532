package io.lanrara.common.extension;

import lombok.Getter;
import lombok.Setter;

/**
 * The result the handlers of one call share: a later handler sees what an earlier one set.
 */
@Getter
@Setter
public class ExtensionResultHolder<T> {

    private T result;
    private Throwable throwable;

    public ExtensionResultHolder<T> withResult(T result) {
        this.result = result;
        return this;
    }
}
