/*
 * React Native fragment for the "FindPage" module, whose launch options come from the stored
 * bundle.
 */
package f.g.a.v0.page;

import android.os.Bundle;

import f.g.a.reactnative.ReactNativeFragment;

/**
 * RN发现页
 */
public class FindPage extends ReactNativeFragment {

    public Bundle arguments;

    @Override
    public Bundle getLaunchOptions() {
        return arguments;
    }

    /**
     * Besides storing the bundle for later launches, this passes it to updateAppProperties at
     * once.
     */
    public void setLaunchOptions(Bundle args) {
        arguments = args;
        updateAppProperties(args);
    }

    @Override
    public String getModuleName() {
        return "FindPage";
    }
}
