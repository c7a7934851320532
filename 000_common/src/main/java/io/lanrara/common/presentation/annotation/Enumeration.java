package io.lanrara.common.presentation.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Where an enumeration field takes its options from.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface Enumeration {
    /** The class name of an EnumType or Java enum. */
    String enumType() default "";

    /** Values to offer, a subset of the enumeration's. */
    String[] values() default {};

    AdditionalAttribute[] options() default {};

    /** The key of the custom options that administrators define. */
    String customOptionKey() default "";
}
