package io.lanrara.common.presentation.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Says that an admin entity carries administrator-defined fields, and where.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface CustomFieldSupport {
    /** The property that holds the custom field values. */
    String value();

    /** The property that holds the id of the parent the custom fields belong to. */
    String parentId();

    /** Whether the values are kept as a plain key and value map. */
    boolean simpleAttribute();
}
