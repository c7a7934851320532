package io.lanrara.common.transformer;

/**
 * Prepares the platform's template implementors before the application loads them.
 */
public final class PlatformClassTransformHelper {

    private PlatformClassTransformHelper() {
    }

    public static void initializeDefaultTransformedClasses() {
    }
}
