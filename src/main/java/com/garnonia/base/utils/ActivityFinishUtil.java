/*
 * Keeps a static list of activities so that all of them, or all but one, can be finished together.
 * Callers add an activity with addActivity and take it out with removeActivity; the finish methods
 * leave the list unchanged. Each method first asks PatchProxy.proxy and returns early when its
 * result reports isSupported.
 */
package com.garnonia.base.utils;

import android.app.Activity;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ActivityFinishUtil {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Not deduplicated: adding the same activity twice stores it twice, and removeActivity takes
     * out only the first copy.
     */
    private static List<Activity> activityList = new ArrayList<Activity>();

    public static void addActivity(Activity atv) {
        PatchProxyResult _hotfixPatch = PatchProxy.proxy(new Object[]{ atv }, null, changeQuickRedirect, true, 3240, new Class[]{Activity.class}, Void.TYPE);
        if (_hotfixPatch.isSupported) {
            return;
        }
        activityList.add(atv);
    }

    public static void removeActivity(Activity atv) {
        PatchProxyResult _hotfixPatch = PatchProxy.proxy(new Object[]{ atv }, null, changeQuickRedirect, true, 3241, new Class[]{Activity.class}, Void.TYPE);
        if (_hotfixPatch.isSupported) {
            return;
        }
        activityList.remove(atv);
    }

    public static void finishOtherAllActivity(Activity atv) {
        PatchProxyResult _hotfixPatch = PatchProxy.proxy(new Object[]{ atv }, null, changeQuickRedirect, true, 3242, new Class[]{Activity.class}, Void.TYPE);
        if (_hotfixPatch.isSupported) {
            return;
        }
        for (Activity act : activityList) {
            // Compared by reference, so only that exact instance is spared; if it is not in the
            // list, every listed activity is finished.
            if (act != atv) {
                act.finish();
            }
        }
    }

    public static void finishAllActivity() {
        PatchProxyResult _hotfixPatch = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3243, new Class[0], Void.TYPE);
        if (_hotfixPatch.isSupported) {
            return;
        }
        for (Activity act : activityList) {
            act.finish();
        }
    }
}
