/*
 * React Native fragment for the "Product" module. Unlike FindPage, setLaunchOptions only stores
 * the bundle and pushes nothing to a running module.
 */
package f.g.a.v0.page;

import android.os.Bundle;

import f.g.a.reactnative.ReactNativeFragment;

/**
 * RN产品页
 */
public class ProductPage extends ReactNativeFragment {

    public Bundle arguments;

    @Override
    public String getModuleName() {
        return "Product";
    }

    @Override
    public Bundle getLaunchOptions() {
        return arguments;
    }

    public void setLaunchOptions(Bundle args) {
        arguments = args;
    }
}
