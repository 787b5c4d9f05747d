/*
 * Each check returns quietly when it passes and throws at once when it fails, naming the argument
 * in the message.
 */
package com.quanora.kepler.internal;

import com.quanora.kepler.KeplerSdk;
import com.quanora.kepler.exception.KeplerSdkNotInitializedException;

/** Argument and state checks of the Kepler SDK; a failed check throws. */
public final class Validate {
    private Validate() {
    }

    public static void notNull(Object arg, String name) {
        if (arg == null) {
            throw new NullPointerException("Argument '" + name + "' cannot be null");
        }
    }

    public static void notNullOrEmpty(String arg, String name) {
        if (Utility.isNullOrEmpty(arg)) {
            // An empty string fails here just as null does.
            throw new IllegalArgumentException("Argument '" + name + "' cannot be null or empty");
        }
    }

    public static void sdkInitialized() {
        // Passes once sdkInitialize has stored a context, since isInitialized reads that field.
        if (!KeplerSdk.isInitialized()) {
            throw new KeplerSdkNotInitializedException("The SDK has not been initialized, make sure to call KeplerSdk.sdkInitialize() first.");
        }
    }
}
