package io.lanrara.common.presentation.annotation;

import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.util.type.BooleanType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Changes the admin metadata of one property for the annotated entity, such as a property that
 * comes from an implemented template. Attributes left at their defaults keep what is inherited;
 * a nested annotation replaces it only when marked overridden.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface OverrideMetadata {
    String propertyName();

    String name() default "";

    int order() default 0;

    PresentationFieldType fieldType() default PresentationFieldType.NONE;

    String helpText() default "";

    CreateForm createForm() default @CreateForm(type = CreateFormType.NONE);

    HeaderField headerField() default @HeaderField;

    ViewFieldGroup group() default @ViewFieldGroup;

    ViewTab tab() default @ViewTab;

    ReferenceFieldView referenceField() default @ReferenceFieldView(foreignKeyClass = "");

    BooleanType hidden() default BooleanType.NONE;

    BooleanType readOnly() default BooleanType.NONE;

    BooleanType required() default BooleanType.NONE;
}
