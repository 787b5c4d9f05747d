package com.garnonia.base.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garnonia.base.utils.ActivityFinishUtil;
import com.garnonia.base.utils.AppUtil;

import f.o.a.a_2;
import f.o.a.e_2;
import f.o.a.f_2;

public class OcftBaseActivity extends AppCompatActivity {
    public static a_2 changeQuickRedirect;

    @Override
    public Resources getResources() {
        // When patchResult.a is set, its b is returned and the rest of the method is skipped.
        f_2 patchResult = e_2.f(new Object[]{}, this, changeQuickRedirect, false, 2568, new Class[]{}, Resources.class);
        if (patchResult.a) {
            return (Resources) patchResult.b;
        }
        // Each call resets the configuration to defaults, so the system font scale and similar
        // user settings never reach this activity's resources.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (e_2.f(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2569, new Class[]{Bundle.class}, Void.TYPE).a) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and removed in onDestroy; keep both calls paired.
        ActivityFinishUtil.addActivity(this);
        //传递当前应用 application 参数
        AppUtil.setApplication(this.getApplication());
    }

    @Override
    public void onDestroy() {
        if (e_2.f(new Object[0], this, changeQuickRedirect, false, 2570, new Class[0], Void.TYPE).a) {
            return;
        }
        super.onDestroy();
        ActivityFinishUtil.removeActivity(this);
    }

}
