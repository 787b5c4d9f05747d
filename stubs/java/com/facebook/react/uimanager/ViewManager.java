// Stand-in for React Native 0.63's runtime, whose JS engine and bridge are native libraries.
package com.facebook.react.uimanager;

import android.view.View;

/** Native views a package offers to JS by name; the app's packages offer none. */
public abstract class ViewManager<T extends View, C> {
    public abstract String getName();
}
