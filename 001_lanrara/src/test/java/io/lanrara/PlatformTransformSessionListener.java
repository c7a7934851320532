package io.lanrara;

import io.lanrara.common.transformer.PlatformClassTransformHelper;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Runs the platform's class transformation before any test class loads, as the application's
 * main method does before it starts.
 */
public class PlatformTransformSessionListener implements LauncherSessionListener {

    @Override
    public void launcherSessionOpened(LauncherSession session) {
        PlatformClassTransformHelper.initializeDefaultTransformedClasses();
    }
}
