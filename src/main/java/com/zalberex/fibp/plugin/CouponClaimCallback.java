/*
 * Handles the reply to a coupon-claim request from a CouponUseClickListener. On result "000000" it
 * toasts success in the dialog's owner context and relabels the claim button, so the next tap
 * confirms instead of claiming again. Any other result toasts the server's msg, and a body that is
 * not JSON only prints a trace.
 */
package com.zalberex.fibp.plugin;

import android.widget.Toast;

import app.net.ssl.BaseApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class CouponClaimCallback extends BaseApiCallback {

    public final CouponUseClickListener outer;

    public CouponClaimCallback(CouponUseClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response, String resp) {
        JSONObject respJson;
        try {
            respJson = new JSONObject(resp);
            String result = respJson.optString("result");
            String msg = respJson.optString("msg");
            if ("000000".equals(result)) {
                Toast.makeText(outer.dialog.ownerContext, "领取卡券成功", Toast.LENGTH_SHORT).show();
                outer.button.setText("立即使用");
            } else {
                Toast.makeText(outer.dialog.ownerContext, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
