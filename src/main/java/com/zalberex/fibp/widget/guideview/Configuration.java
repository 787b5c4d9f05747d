package com.zalberex.fibp.widget.guideview;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Plain holder of guide settings; all fields are public and read directly, and the object can be
 * passed through a Parcel.
 */
public class Configuration implements Parcelable {

    public View targetView = null;
    public int marginLeft = 0;
    public int marginTop = 0;
    public int marginRight = 0;
    public int marginBottom = 0;
    public int cornerRadius = 0;
    public boolean outsideTouchable = false;
    /**
     * 0xFF is full opacity on the 0..255 alpha scale.
     */
    public int maskAlpha = 0xFF;
    public int textColor = 0xFFFFFFFF;
    public int titleColor = 0xFFFFFFFF;
    public int textOffsetX = 0;
    public int textOffsetY = 0;
    /**
     * A color resource id, unlike the ARGB ints above; resolve it before drawing.
     */
    public int backgroundColor = android.R.color.black;
    public boolean cancelable = true;
    public boolean transparentMask = false;
    public boolean animated = false;
    /**
     * -1 means no animation resource is set.
     */
    public int enterAnimRes = -1;
    public int exitAnimRes = -1;

    @Override
    public native int describeContents();

    @Override
    public native void writeToParcel(Parcel dest, int flags);

    public static final Creator<Configuration> CREATOR = new Creator<Configuration>() {
        @Override
        public native Configuration createFromParcel(Parcel source);

        @Override
        public native Configuration[] newArray(int size);
    };
}
