/*
 * Static helpers for checking strings for emptiness, null-tolerant equality, screen size and
 * density from the default display, dp-to-pixel conversion and the default time zone's short name.
 * No state is kept, and each method reads the Context or system values it is given on every call.
 */
package app.image;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.TimeZone;

public class AppUtils {
    public static boolean isEmptyString(String string) {
        // The literal text "null" counts as empty, just as null and "" do.
        return string == null || string.length() == 0 || "null".equals(string);
    }

    public static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        int[] size = {dm.widthPixels, dm.heightPixels};
        return size;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        return display.getWidth();
    }

    public static float getScreenDensity(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        return dm.density;
    }
    public static  boolean isEqual(Object o1,Object o2){
        if (o1==null){
            // With o1 null, the result is true only when o2 is also null.
            return o1==o2;
        }
        return o1.equals(o2);
    }
    public static int dpToPx(Context context,float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * scale + 0.5f);
    }
    public static String getTimeZoneName() {
        TimeZone tz = TimeZone.getDefault();
        System.out.println("TimeZone   " + tz.getDisplayName(false, TimeZone.SHORT) + " Timezon id :: " + tz.getID());
        return tz.getDisplayName(false, TimeZone.SHORT);
    }
}
