/*
 * Base AppCompatActivity that pins its resource configuration to defaults and keeps each live
 * instance registered with ActivityFinishUtil from onCreate until onDestroy. Each overridden
 * method first asks PatchProxy whether a replacement handles the call, and if one does, returns
 * that outcome without running the body. onCreate also passes the Application to AppUtil, so that
 * holder is set again every time any subclass instance is created.
 */
package com.garnonia.base.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garnonia.base.utils.ActivityFinishUtil;
import com.garnonia.base.utils.AppUtil;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

public class OcftBaseActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Resources getResources() {
        // When patchResult.isSupported is set, its b is returned and the rest of the method is skipped.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2568, new Class[]{}, Resources.class);
        if (patchResult.isSupported) {
            return (Resources) patchResult.result;
        }
        // A fresh default Configuration is applied on every call, which resets fontScale to 1, so
        // a system font-size setting does not enlarge text drawn from these resources. The
        // activity's own Resources object is updated in place.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2569, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Registration happens after super.onCreate, and onDestroy removes this same instance, so
        // subclasses that override either method must call super to keep the add and remove
        // balanced.
        ActivityFinishUtil.addActivity(this);
        //传递当前应用 application 参数
        AppUtil.setApplication(this.getApplication());
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2570, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        ActivityFinishUtil.removeActivity(this);
    }

}
