package com.zalberex.fibp.rn;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

/**
 * Target of /rn/react_native_dialog: the same React Native screen as ReactNativeActivity (module
 * from the "moduleName" / "moduleParams" extras), shown as a popup over the caller, so the
 * window is see-through and the module draws its own dialog.
 */
public class ReactNativeDialog extends ReactNativeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
