package io.lanrara.common.presentation.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field's column in an admin list.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface HeaderField {
    int order() default 0;

    boolean searchable() default true;

    boolean sortable() default true;

    boolean showGrid() default true;

    boolean useFilterAsString() default false;

    /** Whether this replaces the inherited setting, in an OverrideMetadata. */
    boolean overridden() default false;
}
