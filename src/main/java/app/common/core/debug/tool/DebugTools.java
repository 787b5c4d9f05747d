/*
 * Opens SelectEnvironmentActivity on top of the given activity; it holds no state, so any screen
 * can call it.
 */
package app.common.core.debug.tool;

import android.app.Activity;
import android.content.Intent;

import com.zalberex.fibp.SelectEnvironmentActivity;

/**
 * 调试工具入口：打开环境切换页
 */
public class DebugTools {
    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, SelectEnvironmentActivity.class));
    }
}
