package com.garnonia.base.guide;

import android.app.Activity;

import com.garnonia.base.guide.core.Builder;

/** Entry to the overlay guide pages shown over an activity (the call-interruption mask). */
public class NewbieGuide {
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
