package io.lanrara.common.presentation.annotation;

import io.lanrara.common.presentation.type.CreateFormType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * How a field takes part in the create form. Used only inside AdminField and OverrideMetadata.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface CreateForm {
    CreateFormType type();

    int order() default 0;

    /** Whether this replaces the inherited setting, in an OverrideMetadata. */
    boolean overridden() default false;
}
