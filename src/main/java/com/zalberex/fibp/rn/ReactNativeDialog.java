package com.zalberex.fibp.rn;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * An RN module shown over the current screen as a popup (reward dialogs, first-order and
 * PopupWindow modules): the host of ReactNativeActivity, reached by its route with the same
 * "moduleName" / "moduleParams" extras, on a translucent window (manifest theme) so the screen
 * below stays visible. Written from its route and callers; the class was absent from the sources.
 */
@Route(path = "/rn/react_native_dialog")
public class ReactNativeDialog extends ReactNativeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A popup opens and closes without the slide of a new screen.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
