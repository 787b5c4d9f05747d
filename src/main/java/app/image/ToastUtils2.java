/*
 * Shows a short toast right away when the current thread is named main. Otherwise it posts the
 * toast through runOnUiThread, but only if the activity is non-null and not finishing.
 */
package app.image;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtils2 {
    public static void showToast(final Activity activity, final String msg) {
        if ("main".equalsIgnoreCase(Thread.currentThread().getName())) { // 获取当前线程名..
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        } else {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
}
