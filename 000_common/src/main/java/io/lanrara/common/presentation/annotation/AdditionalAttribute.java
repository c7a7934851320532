package io.lanrara.common.presentation.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A key and value pair: an option of an enumeration, or an attribute of a reference field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface AdditionalAttribute {
    String key();

    String value();
}
