// Stand-in for React Native 0.63's runtime, whose JS engine and bridge are native libraries.
package com.facebook.react.bridge;

/** A module of the JS side that native code calls through ReactContext.getJSModule. */
public interface JavaScriptModule {
}
