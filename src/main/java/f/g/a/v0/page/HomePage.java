/*
 * React Native fragment for the "HomePage" module; its first-visible hook only defers to the base
 * fragment.
 */
package f.g.a.v0.page;

import f.g.a.reactnative.ReactNativeFragment;

/**
 * RN首页
 */
public class HomePage extends ReactNativeFragment {
    @Override
    public String getModuleName() {
        return "HomePage";
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
    }
}
