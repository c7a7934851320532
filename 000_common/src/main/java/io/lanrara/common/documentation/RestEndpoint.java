/*
 * Marks a controller method with three strings, kept at runtime so they can be read by reflection.
 */
package io.lanrara.common.documentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Documents one route of a controller.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RestEndpoint {
    /**
     * None of the three has a default, so each must be set.
     */
    String stage();

    String value();

    String description();
}
