package io.lanrara.common.presentation.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * How a field that refers to another entity picks and shows it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface ReferenceFieldView {
    /** The class name of the referred entity or DTO. */
    String foreignKeyClass();

    String displayProperty() default "";

    String idProperty() default "";

    String valueProperty() default "";

    String serviceEntityClass() default "";

    /** Request parameters the lookup always sends, such as "siteType=ADMIN". */
    String requiredParameters() default "";

    AdditionalAttribute[] attributes() default {};

    /** Whether this replaces the inherited setting, in an OverrideMetadata. */
    boolean overridden() default false;
}
