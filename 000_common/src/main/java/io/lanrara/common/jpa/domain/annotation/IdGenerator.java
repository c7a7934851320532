package io.lanrara.common.jpa.domain.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the id field whose value the platform generates: a database identity for a Long id, a
 * UUID for a String id. The column is columnName, or the last token of the table name followed by
 * _ID (T_SCRAP: SCRAP_ID).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface IdGenerator {
    boolean separate() default false;

    String separateIdTable() default "";

    String columnName() default "";
}
