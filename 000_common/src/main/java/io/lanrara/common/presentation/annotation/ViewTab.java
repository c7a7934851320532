package io.lanrara.common.presentation.annotation;

import io.lanrara.common.presentation.type.TabEnumType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The tab a field shows in on an admin form: a predefined one, or one given by id and name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface ViewTab {
    TabEnumType type() default TabEnumType.NONE;

    String name() default "";

    String id() default "";

    int order() default 0;

    /** Whether this replaces the inherited setting, in an OverrideMetadata. */
    boolean overridden() default false;
}
