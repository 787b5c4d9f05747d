/*
 * Screen with fields for a log text view and two buttons; it consumes the back key and leaves
 * other keys to FragmentActivity.
 */
package com.zalberex.fibp.picture;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

public class LogCrashShowActivity extends FragmentActivity {

    public TextView logTextView;
    public Button firstButton;
    public Button secondButton;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void refreshLogView() {
    }

    public String readCrashLog() {
        return "";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the back key marks it handled, so the default back handling does not
        // close the screen; any other key goes to the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
