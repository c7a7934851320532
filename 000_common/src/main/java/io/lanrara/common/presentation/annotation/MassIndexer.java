package io.lanrara.common.presentation.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The search indexer bean that rebuilds the full-text index of an admin entity.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface MassIndexer {
    /** The bean name of the indexer. */
    String indexer();

    /** The class name of the indexed entity. */
    String entityClassName() default "";
}
