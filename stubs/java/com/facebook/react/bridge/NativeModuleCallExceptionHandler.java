// Stand-in for React Native 0.63's runtime, whose JS engine and bridge are native libraries.
package com.facebook.react.bridge;

/** Gets what native module calls from JS throw. */
public interface NativeModuleCallExceptionHandler {
    void handleException(Exception e);
}
