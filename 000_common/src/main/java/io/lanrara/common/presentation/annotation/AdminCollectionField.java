package io.lanrara.common.presentation.annotation;

import io.lanrara.common.presentation.type.CollectionFieldAddType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A collection field of an admin screen, edited as a list of child rows.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AdminCollectionField {
    String name();

    int order();

    /** The class name of the rows. */
    String targetEntity();

    /** The class name of the entity that the rows refer to, where they are cross-references. */
    String xrefTargetEntity() default "";

    CollectionFieldAddType addType() default CollectionFieldAddType.NONE;

    /** The columns of the rows. */
    AdminField[] fields() default {};

    ViewFieldGroup group() default @ViewFieldGroup;

    ViewTab tab() default @ViewTab;
}
