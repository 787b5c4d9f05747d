package com.zalberex.fibp.own.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.widget.RadiusTextView;

import app.details.DetailsNavigator;
import app.page.model.PageInfo;
import app.page.model.PageSource;

import java.io.File;
import java.util.Map;

/**
 * 设置
 */
@Route(path = "/own/setting")
public class OwnSettingActivity extends CMUBaseActivity implements View.OnClickListener, View.OnLongClickListener, PageSource {
    public RelativeLayout accountLayout;
    public RelativeLayout privacyLayout;
    public RelativeLayout serviceLayout;
    public RelativeLayout permissionLayout;
    public RelativeLayout cacheLayout;
    public RelativeLayout updateLayout;
    public RelativeLayout versionLayout;
    public RelativeLayout feedbackLayout;
    public RelativeLayout aboutLayout;
    public TextView versionText;
    public TextView cacheSizeText;
    public TextView userNameText;
    public TextView phoneText;
    public RadiusTextView logoutButton;
    public RadiusTextView confirmButton;
    public WebView webView;

    /**
     * Static bridge to the final m1, passing file and flag unchanged.
     */
    public static void handleFile(OwnSettingActivity activity, File file, boolean flag) {
        activity.m1(file, flag);
    }

    /**
     * Static accessor for the versionText field. It is null until the view is bound.
     */
    public static TextView getVersionText(OwnSettingActivity activity) {
        return activity.versionText;
    }

    @Override
    public native PageInfo getPageInfo();

    /**
     * No extra tracking parameters for this page.
     */
    @Override
    public Map<String, Object> getExtras2() {
        return null;
    }

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onLeftClick(View v);

    public final native void initView();

    public native void j1();

    public final native void k1();

    public final native void l1();

    public final native void m1(File file, boolean flag);

    public native long n1(File file);

    public native String o1(double size);

    @Override
    public native void onClick(View v);

    @Override
    public native boolean onLongClick(View v);

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * The public (View) signature is the form android:onClick in a layout requires.
     */
    public void onHelpClick(View view) {
        openHelpPage(view);
    }

    private void openHelpPage(View view) {
        // The view argument is unused. The page address is fixed in code.
        DetailsBean bean = new DetailsBean();
        bean.setUrl("https://stg-cdn.example/image/core-app/stg2/module/common.html?#/appRouter");
        DetailsNavigator.openDetails(this, bean);
    }

    public final native void r1();

    public final native void s1();

    public final native void t1();

    public final native void u1();

    public final native void v1();

    public final native void w1();

    @Override
    public native void onDestroy();

    public native String p1(Context context);
}
