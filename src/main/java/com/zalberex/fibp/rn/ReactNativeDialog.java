package com.zalberex.fibp.rn;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * A React Native module shown as a dialog over the current screen (translucent window, see the
 * manifest): the same extras as ReactNativeActivity (moduleName, moduleParams).
 */
@Route(path = "/rn/react_native_dialog")
public class ReactNativeDialog extends ReactNativeActivity {
}
