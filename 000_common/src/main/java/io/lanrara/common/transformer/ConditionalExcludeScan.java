package io.lanrara.common.transformer;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.web.bind.annotation.RestController;

/**
 * Marks a class whose registration by component scanning, through the stereotype annotation
 * named by value, depends on the platform's configuration.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConditionalExcludeScan {
    Class<? extends Annotation> value() default RestController.class;
}
