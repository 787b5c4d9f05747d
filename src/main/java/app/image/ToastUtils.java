/*
 * Static helpers for toasts, empty-string checks, string resources through the application context
 * and an old-SDK check.
 */
package app.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.zalberex.fibp.base.CMUBaseApplication;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ShowToast")
public class ToastUtils {
    public static List<Activity> activities = new ArrayList<Activity>();

    public static void showToast(Context context, String text, int length) {
        // Null, empty and whitespace-only text shows no toast.
        if (!isEmpty(text)) {
            Toast.makeText(context, text, length).show();
        }
    }

    public static boolean isEmpty(String s) {
        return s == null || "".equals(s.trim());
    }

    public static String getString2(int id) {
        return CMUBaseApplication.getAppContext().getResources().getString(id);
    }

    public static boolean isOldSdk() {
        // True on API level 10 (Gingerbread MR1) and lower.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1;
    }

}
