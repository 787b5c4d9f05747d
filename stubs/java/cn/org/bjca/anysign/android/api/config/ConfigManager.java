package cn.org.bjca.anysign.android.api.config;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;

/**
 * Stand-in for the BJCA AnySign SDK's look and settings (the SDK is not served): sizes in the
 * screen's density and plain drawn buttons (round, a colour a state) for the audio dialog.
 */
public class ConfigManager {
    private static ConfigManager instance;
    private final Context context;

    private ConfigManager(Context context) {
        this.context = context;
    }

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null || (context != null && instance.context != context.getApplicationContext())) {
            instance = new ConfigManager(context == null ? null : context.getApplicationContext());
        }
        return instance;
    }

    public int dipToPixel(int dip) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(dip * metrics.density);
    }

    /** Whether the screen is smaller than 7 inches across. */
    public boolean isBelow7InchDevice() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        double inches = Math.hypot(metrics.widthPixels / (double) metrics.xdpi, metrics.heightPixels / (double) metrics.ydpi);
        return inches < 7 && (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    public Drawable getAudioBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dipToPixel(8));
        return background;
    }

    public Drawable getAudioBtnSave() {
        return round(0xFF2E7D32);
    }

    public Drawable getAudioBtnRecording() {
        return round(0xFFC62828);
    }

    public Drawable getAudioBtnStopRecording() {
        return round(0xFF6D4C41);
    }

    public Drawable getAudioBtnPlay() {
        return round(0xFF1565C0);
    }

    public Drawable getAudioBtnStopPlay() {
        return round(0xFF37474F);
    }

    private static Drawable round(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }
}
