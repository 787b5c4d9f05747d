/*
 * A full-screen popup with two modes, chosen by the boolean extra "integral_key". In points mode
 * it shows a sized "+N分" label, or a default text when no count is passed, and may show the rules
 * button. Otherwise it shows "integral_content", or a default text plus a claim button when that
 * content is empty. The rules button reports an event and routes to the points page, finishing
 * this screen only once the route arrives. The claim button returns RESULT_OK to the caller.
 * Opening from a notification ("isNotification" == 1) reports a tracking event.
 */
package com.zalberex.fibp.NewTask.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;

import app.stats.TalkingDataReporter;
import app.search.StringUtils2;
import app.router.navigation.Router2;

import java.util.HashMap;
import java.util.Map;

/**
 * describe: 领取积分
 */
@Route(path = "/user/operative/score/get")
public class GetIntegralActivity extends CMUBaseActivity {

    public TextView integralCount;
    public TextView integralRule;
    public ImageView closeButton;
    public TextView getGiftButton;
    /**
     * Set from "integral_key" in onCreate. It picks which of the two display branches runs.
     */
    public boolean isIntegral;
    public CharSequence mission;
    public String integralContent;
    public static final String className = GetIntegralActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideHeader(true);
        setStatusColor(R.color.trans);
        setContentView(R.layout.activity_get_integral);
        Intent intent = getIntent();
        isIntegral = intent.getBooleanExtra("integral_key", false);
        mission = intent.getCharSequenceExtra("mission_key");
        // Defaults to true, so the rules button shows in points mode unless the launcher hides it
        // explicitly.
        boolean showIntegralButton = intent.getBooleanExtra("show_interule_btn", true);
        // Must run before the branches below, because they call setText and setVisibility on the
        // views it looks up.
        initView();
        if (isIntegral) {
            boolean isCount = false;
            if (TextUtils.isEmpty(mission)) {
                mission = "获得积分";
            } else {
                // Example: mission "50" becomes "+50分", four characters long, and isCount marks
                // that the label needs sizing.
                mission = "+" + mission + "分";
                isCount = true;
            }
            SpannableString spannableString = new SpannableString(mission);
            if (isCount) {
                // The 40-dip span covers 0 to length-1, here "+50", leaving the final "分" at the
                // layout's size. The 30-dip span then covers only the leading "+".
                spannableString.setSpan(new AbsoluteSizeSpan(40, true), 0, mission.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(30, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The claim button never appears in points mode; only the rules button can.
            getGiftButton.setVisibility(View.GONE);
            integralRule.setVisibility(showIntegralButton ? View.VISIBLE : View.GONE);
            integralCount.setText(spannableString);
        } else {
            integralContent = intent.getStringExtra("integral_content");
            // Empty content shows the default text with the claim button visible and the rules
            // button hidden. Non-empty content is shown as-is, with the claim button hidden and
            // the rules button visible.
            integralCount.setText(StringUtils2.isEmpty(integralContent) ? "可领取同学专属权益" : integralContent);
            getGiftButton.setVisibility(StringUtils2.isEmpty(integralContent) ? View.VISIBLE : View.GONE);
            integralRule.setVisibility(StringUtils2.isEmpty(integralContent) ? View.GONE : View.VISIBLE);
        }
        // Any value other than 1, including the default 0 when the extra is absent, skips the
        // report.
        int isNotification = intent.getIntExtra("isNotification", 0);
        if (isNotification == 1) {
            Map<String, Object> tdParam = new HashMap<>();
            tdParam.put("oppoSourceName", "积分提醒");
            tdParam.put("oppoSourceId", intent.getStringExtra("id"));
            tdParam.put("oppoSourceType", "integralMsg");
            TalkingDataReporter.collectWithMap(getString(R.string.event_id_open_detail),
                    "107", "点击通知栏", "", tdParam);
        }
    }

    public final void initView() {
        integralCount = findViewById(R.id.integral_count);
        integralRule = findViewById(R.id.integral_rule);
        getGiftButton = findViewById(R.id.get_gift);
        closeButton = findViewById(R.id.img_close);
        integralRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_detail),
                        "21801", "新人礼-查看积分", "");
                Router2.getInstance()
                        .build("/user/operative/score")
                        .navigate(mContext, new NavCallback() {
                            @Override
                            public void onArrival(Postcard postcard) {
                                mContext.finish();
                            }
                        });
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing sets no result, so a caller waiting for a result gets the default
                // RESULT_CANCELED.
                finish();
            }
        });
        getGiftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_detail),
                        "21802", "新人礼-领取礼物", "");
                // RESULT_OK is set before finish so the launching activity can tell a claim from a
                // plain close.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing 0 for both animations turns off the window transition as this screen leaves the
        // foreground.
        overridePendingTransition(0, 0);
    }
}
