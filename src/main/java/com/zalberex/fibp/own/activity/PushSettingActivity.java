/*
 * Screen for turning message push on or off. onCreate finds the toggle and calls fetchPushSetting,
 * whose StateCallback stores the server state in pushEnabled and redraws the toggle. onSwitchClick
 * calls sendPushSetting, which asks the server for the opposite of pushEnabled. EnableCallback
 * flips the flag only after the server accepts. The static helpers let both callbacks read and
 * write this activity's state.
 */
package com.zalberex.fibp.own.activity;

import app.net.ssl.ApiClient;
import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.track.ScreenTrackEnum;

import app.api.ApiUrls;
import app.http.RequestParams;
import app.page.model.PageInfo;
import app.page.model.PageSource;

import java.util.Map;

@Route(path = "/set/push")
public class PushSettingActivity extends CMUBaseActivity implements PageSource {
    /**
     * Mirrors the server's push state. It is false until StateCallback sets it.
     */
    public boolean pushEnabled;
    public ToggleButton toggleSwitch;

    public static boolean getPushEnabled(PushSettingActivity activity) {
        return activity.pushEnabled;
    }

    /**
     * Returns the value it stored.
     */
    public static boolean setPushEnabled(PushSettingActivity activity, boolean enabled) {
        activity.pushEnabled = enabled;
        return enabled;
    }

    public static void refreshToggle(PushSettingActivity activity, boolean enable) {
        activity.applyToggle(enable);
    }

    private void handleSwitchClick(View view) {
        sendPushSetting();
    }

    /**
     * The on/off state is shown only through the background image. Both texts are blanked so no
     * ToggleButton label is drawn over it.
     */
    public final void applyToggle(boolean enable) {
        toggleSwitch.setBackgroundResource(enable ? R.mipmap.message_switch_on : R.mipmap.message_switch_off);
        toggleSwitch.setTextOff("");
        toggleSwitch.setTextOn("");
    }

    public void onSwitchClick(View view) {
        handleSwitchClick(view);
    }

    public final void sendPushSetting() {

        RequestParams paramts = new RequestParams();
        paramts.addParam("empNo", CMUApplication.getInstance().getUserInfo().getUserId());
        // Sends "N" when push is currently on and "Y" when it is off. pushEnabled itself stays
        // unchanged until EnableCallback succeeds, so repeated taps before a reply all send the
        // same value.
        paramts.addParam("status", pushEnabled ? "N" : "Y");
        ApiClient.getInstance().getApiService().post(ApiUrls.pushSettingUrl, paramts.toArrayMap(), new EnableCallback(this));

    }

    public final void fetchPushSetting() {
        RequestParams paramts = new RequestParams();
        paramts.addParam("empNo", CMUApplication.getInstance().getUserInfo().getUserId());
        ApiClient.getInstance().getApiService().post(ApiUrls.settingStateUrl, paramts.toArrayMap(), new StateCallback(this));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_setting);
        // The toggle must be found before fetchPushSetting runs, because StateCallback calls
        // applyToggle on it.
        toggleSwitch = (ToggleButton) findViewById(R.id.cb_checked);
        setTitleTxt("消息设置");
        setBottomDividerVisible(false);
        fetchPushSetting();
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public PageInfo getPageInfo() {
        return ScreenTrackEnum.PUSH_SETTING;
    }

    @Override
    public Map<String, Object> getExtras2() {
        // The screen adds no extra tracking data.
        return null;
    }
}
