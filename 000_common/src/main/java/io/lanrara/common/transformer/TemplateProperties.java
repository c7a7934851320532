package io.lanrara.common.transformer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the properties a template interface keeps in fields of its implementors. The field type
 * is the return type of the interface's getter; PlatformClassTransformHelper adds the field to
 * each implementor that does not declare it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TemplateProperties {
    String[] value();
}
