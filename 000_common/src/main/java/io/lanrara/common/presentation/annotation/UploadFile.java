package io.lanrara.common.presentation.annotation;

import io.lanrara.common.presentation.type.UploadFileType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * What an upload field takes.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface UploadFile {
    UploadFileType fileType() default UploadFileType.ANY;

    /** The most files one upload takes; empty for no limit. */
    String maxUploadCount() default "";
}
