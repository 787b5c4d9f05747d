/*
 * Callback that receives the target Activity class and extras when the next screen is requested.
 */
package com.garnonia.base.manager.impl;

import android.app.Activity;
import android.os.Bundle;

public interface OnIgnoreListener {

    void onToNext(Class<? extends Activity> context, Bundle extras);

}
