package com.quarinia.hunan;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The start command: runs the app under Robolectric (its host here) with StartSession.
 */
public class Start {
    public static void main(String[] args) {
        // Robolectric's own system properties, set before JUnit starts the runner.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("robolectric.logging", "stderr");
        Result result = new JUnitCore().run(StartSession.class);
        if (!result.wasSuccessful()) {
            result.getFailures().forEach(f -> f.getException().printStackTrace());
        }
        // Exit code 0 on success, 1 otherwise. System.exit also ends the JVM if threads started
        // during the run are still alive.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
