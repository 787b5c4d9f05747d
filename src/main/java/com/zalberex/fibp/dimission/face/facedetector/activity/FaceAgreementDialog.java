/*
 * Asks for consent before face capture and reports the choice to the caller. start() launches it
 * for a result with the given request code. Both buttons set RESULT_OK and put a boolean
 * checkOkBtn extra on the intent (true on agree, false on reject), so callers must read the extra,
 * not the result code. A clickable span in the message opens the face agreement URL in
 * /web/details, and key presses are not passed on to Activity.
 */
package com.zalberex.fibp.dimission.face.facedetector.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;

import app.api.ApiUrls;
import app.router.navigation.Router2;

public class FaceAgreementDialog extends Activity {

    public TextView contentText;
    public Button cancelButton;
    public Button okButton;

    public static void start(Activity activity, int code) {
        Intent intent = new Intent(activity,FaceAgreementDialog.class);
        activity.startActivityForResult(intent, code);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);
        contentText = findViewById(R.id.tv_dialog_custom_content);
        cancelButton = findViewById(R.id.bt_dialog_custom_cancel);
        okButton = findViewById(R.id.bt_dialog_custom_ok);

        String text = "您好，我们需要采集您的人脸信息进行身份信息对比认证，以确保签约可靠性。是否同意授权？该信息只会用于进行身份验证，不会进行存储，前往阅读《人脸识别服务协议》.";
        // The span covers the 10 characters at indexes 67 to 76 of text, end exclusive. Any change
        // to the wording must recompute start and end, or the link lands on other characters; an
        // end past text.length() makes setSpan throw.
        int start = 67;
        int end = start+ 10;
        SpannableString spannableString = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(Color.TRANSPARENT);
                    DetailsBean detailsBean = new DetailsBean();
                    detailsBean.setUrl(ApiUrls.faceAgreementUrl);
                    Router2.getInstance().build("/web/details").withSerializable("detailsBean", detailsBean).navigate(FaceAgreementDialog.this);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Sets only the colour and skips super, so the link is drawn without the default
                // underline.
                ds.setColor(androidx.core.content.ContextCompat.getColor(FaceAgreementDialog.this, R.color.color_518FFF));
            }
        };
        spannableString.setSpan(clickableSpan,start,end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(this, R.color.color_518FFF)), start, end, 0);
        contentText.setText(spannableString);
        // LinkMovementMethod delivers taps to the ClickableSpan; without it onClick never runs.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());

        cancelButton.setOnClickListener(this::onRejectClick);
        okButton.setOnClickListener(this::onAgreeClick);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
    private void onRejectClick(View view) {
        Intent intent = getIntent();
        intent.putExtra("checkOkBtn",false);
        setResult(RESULT_OK,intent);
        finish();
    }

    private void onAgreeClick(View view) {
        Intent intent = getIntent();
        intent.putExtra("checkOkBtn",true);
        setResult(RESULT_OK,intent);
        finish();
    }

}
