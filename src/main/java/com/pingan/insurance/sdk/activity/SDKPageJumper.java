/*
 * Launches an SDK page from a route key: startPage maps the key to an activity and reports whether
 * it knew the key, so callers can fall back when it returns false.
 */
package com.pingan.insurance.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pingan.insurance.sdk.utils.PageJumper;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

/**
 * 自定义页面跳转类
 */
public class SDKPageJumper implements PageJumper {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean startPage(Context context, String targetPage, Bundle bundle) {

        // When the patch proxy reports the call as supported, its boolean result is returned and
        // the routing below is skipped.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, targetPage, bundle}, this, changeQuickRedirect, false, 8172,
                new Class[]{Context.class, String.class, Bundle.class}, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }

        // Only PAGE_NEW_TASK_TWO is routed; any other key returns false. targetPage must not be
        // null, since a switch on a null String throws NullPointerException.
        switch (targetPage) {
        case PageConstants.PAGE_NEW_TASK_TWO:
                Intent intent = new Intent(context, NewTaskTwoActivity.class);
                intent.putExtra("activity_data", bundle);
                // The given context may not be an Activity, and starting an activity from a
                // non-activity context needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
        default:
            break;
        }
        return false;
    }
}
