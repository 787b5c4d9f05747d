/*
 * Shows the page opened after registration, reached at /home/guide, with four bordered tiles that
 * each lead elsewhere in the app. initView styles and wires the tiles and starts an async request
 * for the user's task type, which is saved under "BaseMapId"/"new_user_task_type"; the fourth tile
 * reads that saved value to choose a web page or refuse with a toast. Back presses are ignored, so
 * the back key alone does not close the page.
 */
package com.zalberex.fibp.functionGuide.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.tools.LocalStoreUtils;

import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.details.DetailsNavigator;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;
import app.api.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/home/guide")
public class MainGuideActivity extends CMUBaseActivity implements View.OnClickListener {
    public View guideLayout1;
    public View guideLayout2;
    public View guideLayout3;
    public View guideLayout4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the flag is in place when the base class's onCreate
        // runs.
        setHideHeader(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_guide);
        TalkingDataReporter.collect("注册完成跳出来的页面", "10212", "注册-注册完成信息引导页");
        initView();
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Posts to USER_TASK_TYPE_URL and stores the result only when the body is non-null and
     * "result" equals "000000"; any other outcome leaves the stored type unchanged, and a
     * malformed body just prints its JSONException.
     */
    public final void fetchUserTaskType() {
        ApiClient.getInstance().getService().post(ApiUrls.USER_TASK_TYPE_URL, new BaseApiCallback() {
            @Override public void onSuccess(retrofit2.Call<String> call, retrofit2.Response<String> response, String responseBody) {
                if (responseBody == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(responseBody);
                    if ("000000".equals(json.optString("result"))) {
                        JSONObject data = json.optJSONObject("data");
                        // A missing userTaskType is stored as 1, which onClick treats as the
                        // default task page.
                        int userTaskType = data.optInt("userTaskType", 1);
                        LocalStoreUtils.instance.saveInt("BaseMapId", "new_user_task_type", userTaskType);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a white rounded rectangle (radius 5, stroke 1, both in pixels) outlined in the given
     * colour; Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    public final void applyStrokeStyle(View target, String strokeColorHex) {
        int strokeColor = Color.parseColor(strokeColorHex);
        int fillColor = Color.parseColor("#ffffff");
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setCornerRadius(5);
        drawable.setStroke(1, strokeColor);
        target.setBackground(drawable);
    }

    /**
     * 初始化
     */
    public final void initView() {
        guideLayout1 = findViewById(R.id.main_guide_layout1);
        guideLayout2 = findViewById(R.id.main_guide_layout2);
        guideLayout3 = findViewById(R.id.main_guide_layout3);
        guideLayout4 = findViewById(R.id.main_guide_layout4);

        applyStrokeStyle(guideLayout1, "#F6795B");
        applyStrokeStyle(guideLayout2, "#2486FF");
        applyStrokeStyle(guideLayout3, "#FF535C");
        applyStrokeStyle(guideLayout4, "#F65BB0");

        guideLayout1.setOnClickListener(this);
        guideLayout2.setOnClickListener(this);
        guideLayout3.setOnClickListener(this);
        guideLayout4.setOnClickListener(this);

        // The reply arrives asynchronously, so a tap on tile 4 before it lands reads whatever type
        // was stored earlier.
        fetchUserTaskType();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_guide_layout1: //宣传官签约介绍页面
                DetailsNavigator.openWebPageAndClose(MainGuideActivity.this,
                        ApiUrls.SIGN_INTRO_URL, true);
                TalkingDataReporter.collect(getString(R.string.event_id_open_module), "1021201", "注册-注册完成信息引导页-宣传官签约介绍页面");
                break;
            case R.id.main_guide_layout2: //产品货架
                // The target index goes as a string, "1" here and "3" for tile 3.
                Router2.getInstance().build("/home/main")
                        .withString("index", "1")
                        .navigate(mContext);
                TalkingDataReporter.collect(getString(R.string.event_id_open_module), "1021202", "注册-注册完成信息引导页-产品货架");
                break;
            case R.id.main_guide_layout3:

                Router2.getInstance().build("/home/main")
                        .withString("index", "3")
                        .navigate(mContext);
                TalkingDataReporter.collect(getString(R.string.event_id_open_module), "1021203", "注册-注册完成信息引导页-发现板块");
                break;
            case R.id.main_guide_layout4: //H5 新手任务
                // Example: type 2 opens USER_TASK_TYPE_TWO_URL; type 3 shows a two-second toast
                // and breaks out of the switch, so no navigation or analytics event happens; 1 or
                // any other value opens USER_TASK_URL.
                int userTaskType = LocalStoreUtils.instance.getInt("BaseMapId", "new_user_task_type");
                DetailsBean detailsBean = new DetailsBean();
                detailsBean.setDetailsType("50");

                if (userTaskType == 2) {
                    detailsBean.setUrl(ApiUrls.USER_TASK_TYPE_TWO_URL);
                } else if (userTaskType == 3) {
                    showToast("没有权限", 2000);
                    break;
                } else {
                    detailsBean.setUrl(ApiUrls.USER_TASK_URL);
                }
                // The bean is passed whole, with autoRefresh true, to the /web/details route.
                Router2.getInstance().build("/web/details")
                        .withObject("detailsBean", detailsBean)
                        .withBoolean("autoRefresh", true)
                        .navigate(mContext);
                TalkingDataReporter.collect(getString(R.string.event_id_open_module), "1021204", "注册-注册完成信息引导页-新手任务");
                break;
        }
    }
}
