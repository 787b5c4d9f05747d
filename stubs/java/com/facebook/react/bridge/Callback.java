// Stand-in for React Native 0.63's runtime, whose JS engine and bridge are native libraries.
package com.facebook.react.bridge;

/** A JS function handed to a native method; invoke calls it back once. */
public interface Callback {
    void invoke(Object... args);
}
