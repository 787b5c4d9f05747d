package com.zalberex.fibp.rn;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.bridge.ReactContext;

import app.util.AppUtils;
import f.g.a.reactnative.ReactEventEmitter;

/**
 * A single-element enum, so INSTANCE is created once and its build fields are shared by every
 * caller.
 */
public enum  ReactManager {
    INSTANCE;

    private String buildNo;

    private String buildDate;

    /** The build number of the JS bundle in use, as the bundle reported it (syncRnVersion); null until then. */
    public String getBuildNo() {
        return buildNo;
    }

    public void setBuildNo(Object buildNo) {
        this.buildNo = buildNo == null ? null : String.valueOf(buildNo);
    }

    public String getBuildDate() {
        return buildDate;
    }

    public void setBuildDate(Object buildDate) {
        this.buildDate = buildDate == null ? null : String.valueOf(buildDate);
    }

    /** Whether the bundle in use is newer than buildNo (dotted numbers); false while it is unknown. */
    public boolean isAfterBuildNo(String buildNo) {
        if (TextUtils.isEmpty(this.buildNo) || TextUtils.isEmpty(buildNo)) {
            return false;
        }
        try {
            return AppUtils.compareVersion(this.buildNo, buildNo) > 0;
        } catch (NumberFormatException notDotted) {
            return false;
        }
    }

    /** Tells the JS side how a bundle update ended (event "updateMessage"), given the React context. */
    public void emitUpdateMessage(Context context,int resultCode) {
        if (context instanceof ReactContext) {
            ReactEventEmitter.sendEvent((ReactContext) context, "updateMessage", resultCode);
        }
    }
}
