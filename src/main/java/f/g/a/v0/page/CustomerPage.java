/*
 * React Native fragment showing the "Customer" module, launched with the Bundle stored in
 * arguments, which stays null unless assigned.
 */
package f.g.a.v0.page;

import android.os.Bundle;

import f.g.a.reactnative.ReactNativeFragment;

/**
 * 客户界面
 */
public class CustomerPage extends ReactNativeFragment {

    public Bundle arguments;

    @Override
    public String getModuleName() {
        return "Customer";
    }

    @Override
    public Bundle getLaunchOptions() {
        return arguments;
    }
}
