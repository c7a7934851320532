package io.lanrara.common.presentation.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Shows the named properties only while the annotated field has one of the values.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface DerivedVisibleValue {
    String[] value();

    String[] derivedPropertyName();
}
