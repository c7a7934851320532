/*
 * Nested-only annotation (its target list is empty) with a single required flag; AdminEntity
 * defaults it to preventDelete = false.
 */
package io.lanrara.common.presentation.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Restricts deleting an admin entity.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface RestrictOnDelete {
    boolean preventDelete();
}
