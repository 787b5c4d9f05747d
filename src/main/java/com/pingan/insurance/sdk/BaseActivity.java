/*
 * Base screen for the SDK. Whenever content is set, it wires up a shared navigation bar, and it
 * reports resume and pause to SkyEyeUtil after the framework call. It also offers helpers for the
 * bar's title and views, centered toasts from any thread, and soft-keyboard toggling on focus.
 * Both setContentView overloads call initNavBar once the layout is attached. The initial title
 * comes from the overridable setTitle(). The public setters look up bar views by id with no null
 * check, so the layout must contain those ids before they are called.
 */
package com.pingan.insurance.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.telravo.common.SkyEyeUtil;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.utils.ocftDrMultiClickListener;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

public class BaseActivity extends OcftBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle bundle) {
        // Each method here first calls PatchProxy.proxy. When the result's isSupported is set, the whole body
        // below is skipped, including the super call.
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 7928, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(bundle);
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7930, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            // SkyEyeUtil is told only after the framework's own resume has run.
            SkyEyeUtil.onResume(this);
        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7931, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
            // As in onResume, the framework call runs before SkyEyeUtil is told.
            SkyEyeUtil.onPause(this);
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(layoutResId)}, this, changeQuickRedirect, false, 7929, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            super.setContentView(layoutResId);
            // initNavBar has to follow the super call, because before the layout is attached
            // findViewById finds none of the bar views.
            initNavBar();
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        if (!PatchProxy.proxy(new Object[]{view, layoutParams}, this, changeQuickRedirect, false, 7932, new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            super.setContentView(view, layoutParams);
            initNavBar();
        }
    }

    private void initNavBar() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7933, new Class[0], Void.TYPE).isSupported) {
            // Each bar view is optional here, and a layout without one just skips that step.
            Toolbar toolbar = (Toolbar) findViewById(R.id.nav_bar);
            if (toolbar != null) {
                // Blanking the toolbar title keeps the action bar from showing its own text. The
                // visible title is the nav_bar_title text set below.
                toolbar.setTitle("");
                setSupportActionBar(toolbar);
            }
            View arrowView = findViewById(R.id.rl_nav_bar_arrow);
            if (arrowView != null) {
                arrowView.setOnClickListener(new ocftDrMultiClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onMultiClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7939, new Class[]{View.class}, Void.TYPE).isSupported) {
                            // A click on the arrow closes this activity.
                            BaseActivity.this.finish();
                        }
                    }
                });
            }
            TextView textView = (TextView) findViewById(R.id.nav_bar_title);
            if (textView != null) {
                // Calls the no-argument setTitle(), which gives "" unless a subclass overrides it.
                textView.setText(setTitle());
            }
        }
    }

    /**
     * Changes the bar title after setup. It throws if the current layout has no nav_bar_title
     * view.
     */
    public void setTitle(String title) {
        if (!PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 7934, new Class[]{String.class}, Void.TYPE).isSupported) {
            ((TextView) findViewById(R.id.nav_bar_title)).setText(title);
        }
    }

    /**
     * Subclass hook read by initNavBar on every setContentView call, with an empty title by
     * default.
     */
    public String setTitle() {
        return "";
    }

    public void setRightView(int visibility) {
        // visibility takes View.VISIBLE, INVISIBLE or GONE. The nav_bar_right_rl view must be a
        // LinearLayout, or the cast fails.
        if (!PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 7935, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            ((LinearLayout) findViewById(R.id.nav_bar_right_rl)).setVisibility(visibility);
        }
    }

    public void setArrowView(int visibility) {
        if (!PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 7936, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Shows or hides the back arrow, with no null check on the lookup.
            findViewById(R.id.rl_nav_bar_arrow).setVisibility(visibility);
        }
    }

    public void showToastOnUIThread(final Context context, final int resId, final int duration) {
        if (!PatchProxy.proxy(new Object[]{context, new Integer(resId), new Integer(duration)}, this, changeQuickRedirect, false, 7937, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // On the main thread the toast is built and shown at once, and the method returns.
            // From any other thread, the same work is posted to the main looper instead.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                Toast toast = Toast.makeText(context, resId, duration);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            // The parameters are final so the posted Runnable can capture them. The toast appears
            // later, when the main thread runs the task.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7941, new Class[0], Void.TYPE).isSupported) {
                        Toast toast = Toast.makeText(context, resId, duration);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            });
        }
    }

    public void showToastOnUIThread(final Context context, final CharSequence text, final int duration) {
        if (!PatchProxy.proxy(new Object[]{context, text, new Integer(duration)}, this, changeQuickRedirect, false, 7938, new Class[]{Context.class, CharSequence.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Same thread test as the resId overload, with text in place of a resource id.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                Toast toast = Toast.makeText(context, text, duration);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7942, new Class[0], Void.TYPE).isSupported) {
                        Toast toast = Toast.makeText(context, text, duration);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            });
        }
    }

    /**
     * Attach this to input fields: gaining focus asks the input method to show the keyboard for
     * that view, and losing focus hides it through the view's window token.
     */
    public View.OnFocusChangeListener mFocusChangeListener = new View.OnFocusChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // hasFocus travels in the proxy arguments as a Byte of 1 or 0, while paramTypes
            // records Boolean.TYPE.
            if (!PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7940, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                if (hasFocus) {
                    ((InputMethodManager) BaseActivity.this.getSystemService("input_method")).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    ((InputMethodManager) BaseActivity.this.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
    };
}
