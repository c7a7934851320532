package io.lanrara.common.presentation.annotation;

import io.lanrara.common.presentation.type.DataManageType;
import io.lanrara.common.presentation.type.FormActionType;
import io.lanrara.common.presentation.type.MainActionType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the administration screen that shows a class, and how the screen behaves.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AdminEntity {
    String name();

    boolean readOnly() default false;

    /** The property that titles a row. */
    String headerProperty() default "";

    boolean activeHistory() default false;

    boolean revisionHistory() default false;

    boolean supportComment() default false;

    String serviceId() default "";

    RestrictOnDelete restrictOnDelete() default @RestrictOnDelete(preventDelete = false);

    MassIndexer massIndexer() default @MassIndexer(indexer = "");

    DataTransfer dataTransfer() default @DataTransfer(type = DataManageType.NONE, exportableFields = {});

    CustomFieldSupport customField() default @CustomFieldSupport(value = "", parentId = "", simpleAttribute = false);

    OverrideMetadata[] overrideFieldMetadata() default {};

    /** Replaces the list screen's actions; empty keeps them. */
    MainActionType[] overrideMainActions() default {};

    /** Replaces the entity form's actions; empty keeps them. */
    FormActionType[] overrideEntityFormActions() default {};
}
