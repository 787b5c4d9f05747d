/*
 * Handles the ad-list reply for the withdrawal detail page by writing straight into
 * ShowCashDetailsActivity's public fields. On success it shows the ad image view, loads the
 * picture from adpicLocation into it, and stores the link fields that the activity's click handler
 * reads. On an error reply it hides the view instead.
 */
package com.zalberex.fibp.own.activity;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalberex.fibp.CMUApplication;

import app.search.StringUtils2;
import app.image.ImageLoader;
import app.net.ssl.BaseApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 *
 * CMU-CALLBACK 提现明细Banner接口回调
 * <ul>
 *     <li>初始化</li>
 *     <li>请求结果</li>
 *     <li>结束请求</li>
 * </ul>
 */
public class DetailBannerCallback extends BaseApiCallback {

    public final ShowCashDetailsActivity activity;

    public DetailBannerCallback(ShowCashDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override public void onSuccess(Call<String> call, Response<String> rsp, String responseString) {
        try {
            JSONObject max = new JSONObject(responseString);
            // The view is made visible before the image loads. If the body is not valid JSON, the
            // constructor throws first and the visibility is left as it was.
            activity.adImageView.setVisibility(View.VISIBLE);
            ImageLoader.load(CMUApplication.getInstance(),
                    max.optString("adpicLocation"), false, 0, DiskCacheStrategy.SOURCE,
                    activity.adImageView);
            activity.refId = max.optString("refId");
            activity.infoType = StringUtils2.isEmpty(max.optString("infoType")) ? ""
                    : max.optString("infoType");
            // hrefUrl becomes an empty string when the key is absent, so a tap on the ad then
            // opens nothing.
            activity.hrefUrl = max.optString("hrefUrl");
            activity.title = max.optString("title");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * No ad: the place stays hidden.
     */
    @Override public void onError(String code, String msg, String desc) {
        super.onError(code, msg, desc);
        activity.adImageView.setVisibility(View.GONE);
    }

    @Override public void onFinish() {

    }

    @Override public void onFailure(Call<String> call, Throwable t) {
        super.onFailure(call, t);
    }
}
