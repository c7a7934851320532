package io.lanrara.common.presentation.annotation;

import io.lanrara.common.presentation.type.DataManageType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The data an admin screen can transfer, such as an export of its list.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface DataTransfer {
    DataManageType type();

    /** The exported properties, each optionally followed by ":" and its column header. */
    String[] exportableFields();
}
