/*
 * Launches another installed app or an external URI, using the nested "parameter" object of a
 * routing request. routeFromParams pulls "androidURL", a package name, and "iosURL", a URI, then
 * launchApp picks the path. A missing package opens its market page. Otherwise a given URI is
 * opened in preference to launching by package. launchByPackage finds the package's launcher
 * activity through PackageManager and starts it in a new task.
 */
package app.router;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import app.log.Logger2;
import app.util.AppUtils;

import java.util.List;

import org.json.JSONObject;

public class OtherAppRouter implements ResultCallback {
    @Override
    public void onResult(Context context, JSONObject params, int requestCode) {
        routeFromParams(context, params);
    }

    /**
     * Order of checks: a package that is named but not installed goes to the market, and nothing
     * else is tried. Next, a non-empty iosURL is opened even when the package is installed. Only
     * then is the package launched. Example: androidURL "a.b" installed with iosURL "" launches
     * a.b; with both empty, only the log line runs.
     */
    public void launchApp(Context context, String androidUrl, String iOSUrl) {
        // 有 packageName
        if (!TextUtils.isEmpty(androidUrl)) {
            if (!AppUtils.isAppInstalled(context, androidUrl)) {
                AppUtils.openMarket(context, androidUrl);
                return;
            }
        }
        if (!TextUtils.isEmpty(iOSUrl)) {
            openUri(context, iOSUrl);
            return;
        }
        if (!TextUtils.isEmpty(androidUrl)) {
            launchByPackage(context, androidUrl);
            return;
        }
        Logger2.logInfo("OtherRouter#launch error, pkg: " + androidUrl + ", uri: " + iOSUrl);
    }

    public void routeFromParams(Context context, JSONObject router) {
        if (router == null) return;
        // "parameter" must be a nested JSON object here; a string value makes optJSONObject return
        // null, and the request is dropped.
        JSONObject params = router.optJSONObject("parameter");
        if (params == null) return;
        String androidUrl = params.optString("androidURL");
        String iOSUrl = params.optString("iosURL");
        launchApp(context, androidUrl, iOSUrl);
    }

    @SuppressLint("WrongConstant")
    public final void launchByPackage(Context context, String pkgName) {
        // The same intent serves first as the launcher query and then, given a component, as the
        // launch intent. NEW_TASK lets a non-Activity context start it.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final List<ResolveInfo> resolves = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        String cls = "";
        // Takes the first launcher activity whose package matches. Packages are compared by exact
        // equality.
        for (int i = 0, size = resolves.size(); i < size; i ++) {
            final ResolveInfo resolveInfo = resolves.get(i);
            if (resolveInfo.activityInfo.packageName.equals(pkgName)) {
                cls = resolveInfo.activityInfo.name;
                break;
            }
        }
        // An empty class name means the package has no launcher activity visible to this query, so
        // nothing is started.
        if (TextUtils.isEmpty(cls)) {
            Logger2.logInfo("OtherRouter#launch cls is empty");
            return;
        }
        intent.setComponent(new ComponentName(pkgName, cls));
        context.startActivity(intent);
    }

    public final void openUri(Context context, String uri) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(uri));
        // NEW_TASK is set so a non-Activity context can start the activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
