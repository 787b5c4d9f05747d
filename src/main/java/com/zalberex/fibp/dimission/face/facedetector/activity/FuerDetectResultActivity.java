/*
 * Shows the outcome of a face identity check, reached at route /face/fuer_result, and reports the
 * screen to page tracking as FUER_DETECT_RESULT. onCreate reads is_succ, fail_today_over and
 * authenticationVo from the intent and picks one of three layouts: success, daily limit reached,
 * or failure with appeal. Success offers a button to continue to /user/id/upload carrying
 * authenticationVo. Both failure layouts show a cancel button that closes the screen. onClick
 * opens the recognition page in /web/details with the agent flag and closes.
 */
package com.zalberex.fibp.dimission.face.facedetector.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.newregister.AuthenticationVo;
import com.zalberex.fibp.track.ScreenTrackEnum;

import app.api.ApiUrls;
import app.config.ServerConfig;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;
import app.page.model.PageInfo;
import app.page.model.PageSource;

import java.util.Map;

@Route(path = "/face/fuer_result")
public class FuerDetectResultActivity extends CMUBaseActivity implements PageSource {
    public AuthenticationVo authenticationVo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuer_detect_result);
        setTitleTxt("认证结果");
        // With no intent, the views stay as the layout defines them and no tracking event is sent.
        if (getIntent() == null) {
            return;
        }
        boolean isSucc = getIntent().getBooleanExtra("is_succ", false);
        boolean todayOver = getIntent().getBooleanExtra("fail_today_over", false);
        getIntent().getStringExtra("next_url");
        authenticationVo = new AuthenticationVo();
        // authenticationVo holds whatever the caller put under "authenticationVo", null if absent,
        // and is passed on unchanged to /user/id/upload.
        authenticationVo = (AuthenticationVo) getIntent().getSerializableExtra("authenticationVo");
        if (isSucc) {
            TalkingDataReporter.trackPageEventRemark("P2005",
                    "身份认证","C2005_02","身份认证-验证身份成功","CLICK","打开签到模块","签约宣传官");
            ImageView icon = findViewById(R.id.icon_status);
            icon.setImageResource(R.mipmap.icon_detect_succ);
            TextView status = findViewById(R.id.tv_status);
            status.setText("身份认证成功");
            findViewById(R.id.btn_sign_cancel).setVisibility(View.GONE);
            findViewById(R.id.btn_sign_appeal).setVisibility(View.GONE);
            findViewById(R.id.btn_face_detect).setVisibility(View.VISIBLE);
            findViewById(R.id.divider_bottom).setVisibility(View.VISIBLE);

            findViewById(R.id.btn_face_detect).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // showContract true and key "2" travel with the auth data; this screen does
                    // not finish, so it stays underneath.
                    Router2.getInstance().build("/user/id/upload").withBoolean("showContract", true).withSerializable("authenticationVo", authenticationVo).withString("key", "2").navigate(mContext);
                }
            });
        } else {
            TalkingDataReporter.trackPageEventRemark("P2005","身份认证","C2005_03","身份认证-验证身份失败","CLICK","打开签到模块","签约宣传官");
            // Example: is_succ=false with fail_today_over=true shows the daily-limit text without
            // the appeal button; with fail_today_over=false it shows the failure text and makes
            // btn_sign_appeal visible.
            if (todayOver) {
                TextView status = findViewById(R.id.tv_status);
                status.setText("抱歉，当日人脸识别次数已达上限，\n请第二天重试");
            } else {
                TextView status = findViewById(R.id.tv_status);
                status.setText("抱歉，认证失败，\n您的人脸识别次数已达上限，无法进行签约");

                findViewById(R.id.btn_sign_appeal).setVisibility(View.VISIBLE);
            }

            findViewById(R.id.btn_sign_cancel).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_sign_cancel).setOnClickListener(this::onCancelClick);
        }
    }

    private void onCancelClick(View view) {
        finish();
    }

    public void onClick(View view) {
        DetailsBean detailsBean = new DetailsBean("50", "", "DETAILS_XIAOAN", "DETAILS_XIAOAN");
        // Same page as the appeal in DetectFailActivity, with agentRecognition=true added to the
        // query string.
        String url = ServerConfig.imageBaseUrl + ApiUrls.recognitionPagePath + "?recognition=true&agentRecognition=true";
        detailsBean.setUrl(url);
        Router2.getInstance().build("/web/details").withSerializable("detailsBean", detailsBean).navigate(mContext);
        finish();
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        finish();
    }

    @Override
    public PageInfo getPageInfo() {
        return ScreenTrackEnum.FUER_DETECT_RESULT;
    }

    @Override
    public Map<String, Object> getExtras2() {
        return null;
    }
}
