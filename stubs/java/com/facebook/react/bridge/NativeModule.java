// Stand-in for React Native 0.63's runtime, whose JS engine and bridge are native libraries.
package com.facebook.react.bridge;

/** A Java module the JS side reaches by its name. */
public interface NativeModule {
    String getName();
}
