/*
 * Result screen for a failed face check, at route /face/detect_fail. onCreate sets the layout and
 * then calls initView, which must come after setContentView because it looks up views by id.
 * Appeal opens the recognition page in /web/details and closes; cancel and confirm only close.
 * When the intent carries fail_today_over=true, the screen switches to a daily-limit message with
 * only the confirm button.
 */
package com.zalberex.fibp.dimission.face.facedetector.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.bean.DetailsBean;

import app.api.ApiUrls;
import app.config.ServerConfig;
import app.router.navigation.Router2;

@Route(path = "/face/detect_fail")
public class DetectFailActivity extends CMUBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTxt("认证结果");
        setContentView(R.layout.activity_detect_fail);
        initView();
    }

    @Override
    public void onLeftClick(View v) {
        onBackPressed();
    }

    public final void initView() {
        TextView btnSignAppeal = findViewById(R.id.btn_sign_appeal);
        TextView btnSignCancel = findViewById(R.id.btn_sign_cancel);
        TextView btnSignConfirm = findViewById(R.id.btn_sign_confirm);
        TextView textAppealMsg = findViewById(R.id.text_appeal_msg);
        btnSignAppeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailsBean detailsBean = new DetailsBean("50", "", "DETAILS_XIAOAN", "DETAILS_XIAOAN");
                // The URL is imageBaseUrl, then recognitionPagePath, then the fixed query
                // recognition=true. It is carried to /web/details inside the serializable
                // DetailsBean.
                String url = ServerConfig.imageBaseUrl + ApiUrls.recognitionPagePath + "?recognition=true";
                detailsBean.setUrl(url);
                Router2.getInstance().build("/web/details").withSerializable("detailsBean", detailsBean).navigate(mContext);
                finish();
            }
        });
        btnSignCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSignConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //是否是识别失败，达上限
        if (getIntent() != null && getIntent().getBooleanExtra("fail_today_over", false)) {
            textAppealMsg.setText("当日人脸识别次数已达上限，请第二天重试");

            btnSignConfirm.setVisibility(View.VISIBLE);
            btnSignAppeal.setVisibility(View.GONE);
            btnSignCancel.setVisibility(View.GONE);
        }
    }
}
