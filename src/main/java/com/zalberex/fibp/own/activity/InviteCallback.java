/*
 * Handles the answer to the invite request. Result "000000" shows a success toast and empties the
 * phone field; any other result shows the server's msg or "邀请失败". onFinish then frees the screen
 * for another invite.
 */
package com.zalberex.fibp.own.activity;

import android.widget.Toast;

import app.search.StringUtils2;
import app.net.ssl.BaseApiCallback;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class InviteCallback extends BaseApiCallback {

    /**
     * The listener only carries the InviteMemberActivity whose views, handler and context are used
     * here.
     */
    private final InviteClickListener listener;

    public InviteCallback(InviteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response, String body) {
        try {
            JSONObject json = new JSONObject(body);
            String result = json.optString("result");
            if ("000000".equals(result)) {
                Toast.makeText(listener.activity, "邀请成功", Toast.LENGTH_SHORT).show();
                listener.activity.phoneInput.setText("");
            } else {
                String msg = json.optString("msg");
                // An empty or missing msg falls back to the generic failure text.
                if (StringUtils2.isEmpty(msg)) {
                    msg = "邀请失败";
                }
                Toast.makeText(listener.activity, msg, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Answered or failed: message 0 lets the screen send again.
        listener.activity.handler.sendEmptyMessage(0);
    }
}
