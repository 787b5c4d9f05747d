/*
 * Handles the reply to the withdrawal agreement request, reaching the buttons, popup and activity
 * through AgreeClickListener and its ButtonAnimationListener. A code other than "200" shows the
 * reply's msg in a toast and stops. Otherwise a non-empty data field starts the agreement line's
 * scale animation; when it ends, the buttons are re-enabled, the popup closes and the line is
 * marked as agreed. A body that is not JSON is only logged.
 */
package com.zalberex.fibp.own.activity;

import android.view.animation.Animation;
import android.widget.Toast;

import app.search.StringUtils2;
import app.net.ssl.BaseApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 *
 * CMU-CALLBACK 点击提交回调
 * <ul>
 *     <li>初始化</li>
 *     <li>请求结果</li>
 * </ul>
 */
public class SubmitResponseCallback extends BaseApiCallback {

    public final AgreeClickListener agreeListener;

    public SubmitResponseCallback(AgreeClickListener agreeClickListener) {
        this.agreeListener = agreeClickListener;
    }

    @Override public void onSuccess(Call<String> call, Response<String> rsp, String responseString) {
        try {
            JSONObject jsb = new JSONObject(responseString);
            String data = jsb.optString("data");
            String code = jsb.optString("code");
            String errorMsg = jsb.optString("msg");
            // optString yields an empty string for a missing code, so such a reply also takes the
            // toast path.
            if (!"200".equals(code)) {
                Toast.makeText(agreeListener.listener.contentPopup.activity, errorMsg,
                        Toast.LENGTH_SHORT).show();
                return;
            }

            if (!StringUtils2.isEmpty(data)) {
                // startClickAnimation must run first, because it assigns the scaleAnimation field
                // that the next line attaches the listener to.
                agreeListener.listener.contentPopup.activity.startClickAnimation(agreeListener.listener.agreementView);
                agreeListener.listener.contentPopup.activity.scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override public void onAnimationStart(Animation animation) {

                    }

                    /**
                     * Agreed: the popup closes and the line says so.
                     */
                    @Override public void onAnimationEnd(Animation animation) {
                        agreeListener.listener.agreeButton.setEnabled(true);
                        agreeListener.listener.cancelButton.setEnabled(true);
                        agreeListener.listener.contentPopup.dismiss();
                        agreeListener.listener.contentPopup.activity.agreementView.setText("已同意服务协议");
                    }

                    // With one reversed repeat this fires once, after the 200 ms grow phase, so
                    // the buttons come back before the popup closes.
                    @Override public void onAnimationRepeat(Animation animation) {
                        agreeListener.listener.agreeButton.setEnabled(true);
                        agreeListener.listener.cancelButton.setEnabled(true);
                    }
                });

            }

            agreeListener.listener.contentPopup.activity.transferTime = responseString;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
