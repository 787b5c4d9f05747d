/*
 * Holds the settings for one guide overlay: which view to highlight, how far the highlight extends
 * around it, corner radius, mask and text colours, text offsets, touch and cancel flags, and enter
 * and exit animation resources. The settings can travel in a Bundle or Intent through Parcel.
 * writeToParcel and CREATOR.createFromParcel must handle the same fields in the same order. The
 * target view is never written, so a copy rebuilt from a Parcel has targetView null.
 */
package com.zalberex.fibp.widget.guideview;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class Configuration implements Parcelable {

    /**
     * Left out of the Parcel, so after a round trip this is null and has to be set again before
     * use.
     */
    public View targetView = null;
    public int marginLeft = 0;
    public int marginTop = 0;
    public int marginRight = 0;
    public int marginBottom = 0;
    public int cornerRadius = 0;
    public boolean outsideTouchable = false;
    /**
     * Mask opacity from 0 to 255, where 0xFF is fully opaque.
     */
    public int maskAlpha = 0xFF;
    /**
     * Colours are packed ARGB ints, and 0xFFFFFFFF is opaque white.
     */
    public int textColor = 0xFFFFFFFF;
    public int titleColor = 0xFFFFFFFF;
    public int textOffsetX = 0;
    public int textOffsetY = 0;
    public int backgroundColor = android.R.color.black;
    public boolean cancelable = true;
    public boolean transparentMask = false;
    public boolean animated = false;
    public int enterAnimRes = -1;
    public int exitAnimRes = -1;

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special content flags.
        return 0;
    }

    /** Writes every setting but the target view, which can't travel in a Parcel. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the Parcel layout. A new field must be written here and
        // read in createFromParcel at the same position, or every later field is read wrong.
        dest.writeInt(marginLeft);
        dest.writeInt(marginTop);
        dest.writeInt(marginRight);
        dest.writeInt(marginBottom);
        dest.writeInt(cornerRadius);
        // Each boolean travels as one byte, 1 for true and 0 for false. The reader treats only 1
        // as true.
        dest.writeByte((byte) (outsideTouchable ? 1 : 0));
        dest.writeInt(maskAlpha);
        dest.writeInt(textColor);
        dest.writeInt(titleColor);
        dest.writeInt(textOffsetX);
        dest.writeInt(textOffsetY);
        dest.writeInt(backgroundColor);
        dest.writeByte((byte) (cancelable ? 1 : 0));
        dest.writeByte((byte) (transparentMask ? 1 : 0));
        dest.writeByte((byte) (animated ? 1 : 0));
        dest.writeInt(enterAnimRes);
        dest.writeInt(exitAnimRes);
    }

    /**
     * The Parcelable contract requires this static field to have exactly this name, because the
     * framework looks it up to rebuild instances.
     */
    public static final Creator<Configuration> CREATOR = new Creator<Configuration>() {
        /** Reads the settings in the order writeToParcel wrote them. */
        @Override
        public Configuration createFromParcel(Parcel source) {
            // Starts from the field defaults, so targetView stays null and only the parcelled
            // fields are replaced.
            Configuration c = new Configuration();
            c.marginLeft = source.readInt();
            c.marginTop = source.readInt();
            c.marginRight = source.readInt();
            c.marginBottom = source.readInt();
            c.cornerRadius = source.readInt();
            c.outsideTouchable = source.readByte() == 1;
            c.maskAlpha = source.readInt();
            c.textColor = source.readInt();
            c.titleColor = source.readInt();
            c.textOffsetX = source.readInt();
            c.textOffsetY = source.readInt();
            c.backgroundColor = source.readInt();
            c.cancelable = source.readByte() == 1;
            c.transparentMask = source.readByte() == 1;
            c.animated = source.readByte() == 1;
            c.enterAnimRes = source.readInt();
            c.exitAnimRes = source.readInt();
            return c;
        }

        @Override
        public Configuration[] newArray(int size) {
            return new Configuration[size];
        }
    };
}
