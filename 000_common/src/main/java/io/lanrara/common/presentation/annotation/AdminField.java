package io.lanrara.common.presentation.annotation;

import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.presentation.type.DateSearchPreset;
import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.common.presentation.type.PresentationFieldType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field of an admin screen: how it is listed, shown, edited and validated.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AdminField {
    /** The message key of the field's label. */
    String name() default "";

    int order();

    PresentationFieldType fieldType();

    /** The property shown, where it is not the annotated field itself. */
    String propertyName() default "";

    boolean readOnly() default false;

    boolean required() default false;

    boolean hidden() default false;

    String defaultValue() default "";

    String helpText() default "";

    String placeHolder() default "";

    String minLength() default "";

    String maxLength() default "";

    String regexValidation() default "";

    /** The message key shown when regexValidation fails. */
    String errorMessage() default "";

    ModifiableType modifiableType() default ModifiableType.ALWAYS;

    CreateForm createForm() default @CreateForm(type = CreateFormType.NONE);

    /** Not a list column unless given. */
    HeaderField headerField() default @HeaderField(showGrid = false);

    ViewFieldGroup group() default @ViewFieldGroup;

    ViewTab tab() default @ViewTab;

    Enumeration enumeration() default @Enumeration;

    /** The class name of the EnumType the field's values come from. */
    String enumerationClass() default "";

    ReferenceFieldView referenceField() default @ReferenceFieldView(foreignKeyClass = "");

    UploadFile uploadFile() default @UploadFile;

    DerivedVisibleValue[] derivedVisible() default {};

    /** Shown only while a derivedVisible rule of another field names it. */
    boolean dependentVisible() default false;

    DateSearchPreset[] dateSearchPreset() default {};
}
