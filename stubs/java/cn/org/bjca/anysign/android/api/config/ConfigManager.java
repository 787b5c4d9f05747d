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
    private Context context;

    private ConfigManager(Context context) {
        this.context = context;
    }

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null || (context != null && instance.context != context.getApplicationContext())) {
            instance = new ConfigManager(context == null ? null : context.getApplicationContext());
        }
        return instance;
    }

    private Object bitmapBuffer;

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Lets the settings go; the next getInstance starts fresh. */
    public void recycle() {
        bitmapBuffer = null;
        synchronized (ConfigManager.class) {
            instance = null;
        }
    }

    /** The permissions evidence capture needs that the app's manifest does not ask for. */
    public java.util.ArrayList<String> getUnsupportedPermissions() {
        java.util.ArrayList<String> missing = new java.util.ArrayList<>();
        java.util.List<String> requested = new java.util.ArrayList<>();
        try {
            String[] declared = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (declared != null) {
                requested = java.util.Arrays.asList(declared);
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // the package is this app's own
        }
        for (String needed : new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO}) {
            if (!requested.contains(needed)) {
                missing.add(needed);
            }
        }
        return missing;
    }

    /** The SDK's screens that the app's manifest does not declare. */
    public java.util.ArrayList<String> getUndeclaredActivities() {
        java.util.ArrayList<String> missing = new java.util.ArrayList<>();
        String camera = "cn.org.bjca.anysign.android.api.plugin.CameraActivity";
        try {
            context.getPackageManager().getActivityInfo(new android.content.ComponentName(context.getPackageName(), camera), 0);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            missing.add(camera);
        }
        return missing;
    }

    public void clearBuffer() {
        bitmapBuffer = null;
    }

    public void setBitmapBuffer(Object buffer) {
        bitmapBuffer = buffer;
    }

    private DisplayMetrics metrics() {
        return context != null ? context.getResources().getDisplayMetrics()
                : android.content.res.Resources.getSystem().getDisplayMetrics();
    }

    public int dipToPixel(int dip) {
        DisplayMetrics metrics = metrics();
        return Math.round(dip * metrics.density);
    }

    /** Pixels to dp. */
    public int pixelToDp(int pixel) {
        return Math.round(pixel / metrics().density);
    }

    /** Pixels to points (1/72 inch). */
    public int pixelToPt(int pixel) {
        return Math.round(pixel * 72f / metrics().xdpi);
    }

    /** Whether the screen is smaller than 7 inches across. */
    public boolean isBelow7InchDevice() {
        DisplayMetrics metrics = metrics();
        double inches = Math.hypot(metrics.widthPixels / (double) metrics.xdpi, metrics.heightPixels / (double) metrics.ydpi);
        return inches < 7 && context != null && (context.getResources().getConfiguration().screenLayout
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
