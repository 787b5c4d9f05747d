/*
 * Runs a daily check-in screen whose streak is stored per user under the "sign" keys sign_times,
 * last_sign_time and sign_status. onCreate loads these and resets the streak unless the last
 * check-in was today or yesterday. updateDayColors then marks seven day slots as done or next. The
 * button posts the current count and, on a "200" code, advances and saves the streak; once today
 * is done, the button closes the screen instead. The switch sends a PUT and flips the stored
 * sign_status value, and onDestroy sends a broadcast when the screen was opened with the
 * isfromMainAutomatic extra.
 */
package com.zalberex.fibp.integral.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.tools.LocalStoreUtils;

import app.search.StringUtils2;
import app.api.ApiUrls;
import app.http.CmuHttpClient;
import app.http.JsonParams;
import app.http.JsonResponseHandler2;
import app.util2.DateUtils;
import app.stats.TalkingDataReporter;
import app.router.navigation.Router2;

import org.apache.http.Header;
import org.json.JSONObject;

//积分签到
public class IntegralSignActivity extends CMUBaseActivity implements View.OnClickListener {

    public Button signButton;
    public ToggleButton signSwitch;
    public TextView cumulativeCountText;

    /**
     * Consecutive check-in days. It is read from storage, then reset to 0 in onCreate when the
     * streak is broken.
     */
    public int signDayCount;
    /**
     * True once the stored last check-in date equals today. The button then closes the screen
     * instead of checking in.
     */
    public boolean signedToday;
    public boolean fromMainAutomatic;

    public String signStatus;
    public String lastSignTime;
    /**
     * Read when the activity object is constructed, before onCreate, so user info must already be
     * available. It is appended to every store key, which keeps each user's values apart.
     */
    public String userId = CMUApplication.getInstance().getUserInfo().getUserId();

    /**
     * Filled in onCreate. A streak longer than seven days keeps using the last slot.
     */
    public TextView[] dayTexts = new TextView[7];
    public ImageView[] dayIcons = new ImageView[7];

    public int[] dayTextIds = {R.id.tv_integral_day_01, R.id.tv_integral_day_02, R.id.tv_integral_day_03,
            R.id.tv_integral_day_04, R.id.tv_integral_day_05, R.id.tv_integral_day_06, R.id.tv_integral_day_07};

    public int[] dayIconIds = {R.id.iv_integral_day_icon_01, R.id.iv_integral_day_icon_02, R.id.iv_integral_day_icon_03,
            R.id.iv_integral_day_icon_04, R.id.iv_integral_day_icon_05, R.id.iv_integral_day_icon_06, R.id.iv_integral_day_icon_07};

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_integral_sign:
                if (signedToday) {
                    TalkingDataReporter.collectWithTitle(
                            getString(R.string.event_id_no_resource_sub_node_action),
                            "20103", "签到-关闭", "");
                    finish();
                } else {
                    // Disabled until a callback runs, so a second tap cannot post another
                    // check-in. Both callbacks re-enable it.
                    signButton.setEnabled(false);

                    JsonParams jsonParams = new JsonParams();
                    // Sends the streak as it stood before this check-in.
                    jsonParams.addParam("times", String.valueOf(signDayCount));
                    CmuHttpClient.postJsonWithCallback(this, ApiUrls.POINTS_SIGN_URL,
                            jsonParams, new JsonResponseHandler2(getApiListener(), false) {
                                @Override
                                public void onSuccess(int statusCode, Header headers, String responseString) {
                                    super.onSuccess(statusCode, headers, responseString);
                                    // A reply that is not JSON is treated as a failed check-in.
                                    showToast("签到失败，请稍候再试", 1);
                                    signButton.setEnabled(true);
                                }

                                @Override
                                public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
                                    super.onJsonSuccess(statusCode, headers, response);
                                    if ("200".equals(response.optString("code"))) {
                                        TalkingDataReporter.collectWithTitle(
                                                getString(R.string.event_id_no_resource_sub_node_action),
                                                "20102", "签到-签到打卡", "");

                                        signedToday = true;
                                        showToast(response.optString("msg"), 1);
                                        // Today's slot is coloured before the count is
                                        // incremented. With a streak of 2, index 2 (the third day)
                                        // turns red and the count becomes 3; from 6 upward the
                                        // index stays at 6.
                                        int count = signDayCount <= 6 ? signDayCount : 6;
                                        dayTexts[count].setTextColor(getResources().getColor(R.color.color_e62e34));

                                        signDayCount += 1;
                                        cumulativeCountText.setText("已累计签到 " + signDayCount + " 天");

                                        // Saving the new count and today's date lets the next
                                        // onCreate see today as done, or tomorrow see yesterday as
                                        // keeping the streak.
                                        LocalStoreUtils.instance.save("sign", "sign_times" + userId, String.valueOf(signDayCount));
                                        LocalStoreUtils.instance.save("sign", "last_sign_time" + userId, DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd"));

                                        signButton.setText("关闭");
                                        signButton.setTextColor(getResources().getColor(R.color.color_70000000));
                                        signButton.setBackgroundResource(R.mipmap.integral_sign_btn_noback);
                                    } else {
                                        showToast(response.optString("msg"), 1);
                                    }
                                    signButton.setEnabled(true);
                                }
                            });
                }
                break;

            case R.id.tb_integral_sign_switch://请求是否设置自动进入签到
                // Sends a PUT with no body. The local flag below changes whenever a JSON reply
                // arrives, whatever its contents.
                CmuHttpClient.putJson(this, ApiUrls.POINTS_SIGN_URL,
                        null, new JsonResponseHandler2(getApiListener(), false) {
                            @Override
                            public void onSuccess(int statusCode, Header headers, String responseString) {
                                super.onSuccess(statusCode, headers, responseString);
                            }

                            @Override
                            public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
                                super.onJsonSuccess(statusCode, headers, response);
                                TalkingDataReporter.collectWithTitle(
                                        getString(R.string.event_id_no_resource_sub_node_action),
                                        "20104", "签到-自动进入签到", "");

                                // An unset flag becomes "true", "true" becomes "false", and any
                                // other value becomes "true".
                                signStatus = StringUtils2.isEmpty(signStatus) ?
                                        "true" : (signStatus.equals("true") ? "false" : "true");
                                LocalStoreUtils.instance.save("sign", "sign_status" + userId, signStatus);
                                signSwitch.setBackgroundResource(signStatus.equals("true") ?
                                        R.mipmap.integral_switch_on : R.mipmap.integral_switch_off);
                            }
                        });
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_sign);
        showOrHideRightBt(true);
        setRightBtnText("规则");
        setTitleTxt("签到有礼");

        signStatus = LocalStoreUtils.instance.getString("sign", "sign_status" + userId);
        lastSignTime = LocalStoreUtils.instance.getString("sign", "last_sign_time" + userId);
        String times = LocalStoreUtils.instance.getString("sign", "sign_times" + userId);
        // An empty stored count parses as 0.
        signDayCount = Integer.valueOf(StringUtils2.isEmpty(times) ? "0" : times);

        fromMainAutomatic = getIntent().getBooleanExtra("isfromMainAutomatic", false);

        signButton = (Button) findViewById(R.id.btn_integral_sign);
        signSwitch = (ToggleButton) findViewById(R.id.tb_integral_sign_switch);
        cumulativeCountText = (TextView) findViewById(R.id.tv_integral_cumulative_sign_count);

        signSwitch.setOnClickListener(this);
        signSwitch.setBackgroundResource(StringUtils2.isEmpty(signStatus) ? R.mipmap.integral_switch_off :
                ((signStatus.equals("true") ?
                        R.mipmap.integral_switch_on : R.mipmap.integral_switch_off)));

        // Dates are compared as yyyy-MM-dd strings, so only the calendar day matters, not the
        // time.
        signedToday = lastSignTime.equals(DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd"));
        // The streak survives only if the last check-in was today or one day earlier (now minus
        // 86,400,000 ms). Example: a count of 5 last stored two days ago becomes 0.
        signDayCount = (signedToday || lastSignTime.equals(
                DateUtils.formatDate(System.currentTimeMillis() - 86400000L, "yyyy-MM-dd")) ? signDayCount : 0);

        signButton.setText(signedToday ? "关闭" : "签到");
        signButton.setBackgroundResource(signedToday ? R.mipmap.integral_sign_btn_noback : R.mipmap.integral_sign_btn_back);
        signButton.setTextColor(getResources().getColor(signedToday ? R.color.color_70000000 : R.color.white));
        signButton.setOnClickListener(this);
        cumulativeCountText.setText("已累计签到 " + signDayCount + " 天");

        // The views must be looked up before updateDayColors, which colours entries of dayTexts.
        for (int i = 0; i < dayTexts.length; i++) {
            dayTexts[i] = (TextView) findViewById(dayTextIds[i]);
            dayIcons[i] = (ImageView) findViewById(dayIconIds[i]);
        }

        updateDayColors();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only screens opened with the isfromMainAutomatic extra send the
        // "activityBackBroadcastReceiver" broadcast, carrying resultCode 5.
        if (fromMainAutomatic) {
            Intent intent = new Intent("activityBackBroadcastReceiver");
            intent.putExtra("resultCode", 5);
            sendBroadcast(intent);
        }
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        finish();
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);

        // Describes the rules page opened through the "/web/details" route, with the type and ids
        // passed as they stand.
        DetailsBean bean = new DetailsBean();
        bean.setDetailsType("10");
        bean.setId("DETALS_integral_RULE");
        bean.setInfoId("DETALS_integral_RULE");
        bean.setTitleName("签到规则");
        bean.setUrl(ApiUrls.POINTS_SIGN_RULE_URL);

        Router2.getInstance().build("/web/details").withSerializable("detailsBean", bean).navigate(mContext);

        TalkingDataReporter.collectWithTitle(
                getString(R.string.event_id_no_resource_sub_node_action),
                "20101", "签到-签到规则", "");
    }

    /**
     * Colours the first min(signDayCount, 7) slots as done. If today is not yet checked in, it
     * then marks slot min(signDayCount, 6) as next. Example: a streak of 3 colours indices 0–2 and
     * marks index 3. A streak of 9 colours all seven, then recolours index 6 as next.
     */
    public final void updateDayColors() {
        for (int i = 0; i < (Math.min(signDayCount, 7)); i++) {
            dayTexts[i].setTextColor(getResources().getColor(R.color.color_e62e34));
        }

        if (!signedToday) {
            int count = signDayCount > 6 ? 6 : signDayCount;
            dayTexts[count].setTextColor(getResources().getColor(R.color.color_fd3458));
        }
    }
}
