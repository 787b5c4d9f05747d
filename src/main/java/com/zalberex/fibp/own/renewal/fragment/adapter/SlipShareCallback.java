/*
 * Handles the reply to the policy-share request. It reads a link from the JSON body and opens the
 * share screen with that link, a fixed title and, when one was given, the product image. The
 * adapter supplies the context. Nothing opens when the link is empty, when the body does not
 * parse, or when the context is not a CMUBaseActivity.
 */
package com.zalberex.fibp.own.renewal.fragment.adapter;

import android.content.Context;
import android.content.Intent;

import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.sharesdk.activity.ShareActivity;
import com.pa.share.util.ShareData;

import app.search.StringUtils2;
import app.net.ssl.BaseApiCallback;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SlipShareCallback extends BaseApiCallback {
    public final CustomSlipAdapter adapter;
    public final String imageUrl;

    public SlipShareCallback(CustomSlipAdapter adapter, Context context, String imageUrl) {
        super(context);
        this.adapter = adapter;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response, String body) {
        try {
            // optString returns "" when the key is missing, so the emptiness check below treats
            // that the same as an empty link.
            String content = new JSONObject(body).optString("content");
            if (!StringUtils2.isEmpty(content)) {
                ShareData shareData = new ShareData();
                // The image is optional; without it the share data carries only the title and
                // link.
                if (!StringUtils2.isEmpty(imageUrl)) {
                    shareData.setImageUrl(imageUrl);
                }
                shareData.setTitle("请查收您的车险电子保单");
                shareData.setDrumpUrl(content);
                Intent shareIntent = new Intent(CustomSlipAdapter.getShareContext(adapter), ShareActivity.class);
                shareIntent.putExtra("sharedata", shareData);
                // Both accessors return the same context; with any other kind of context the share
                // is silently dropped, and the screen opens without a transition animation.
                if (CustomSlipAdapter.getPayContext(adapter) instanceof CMUBaseActivity) {
                    ((CMUBaseActivity) CustomSlipAdapter.getDetailContext(adapter)).startActivityWithOutAnim(shareIntent);
                }
            }
        } catch (Exception e) {
            // A body that is not JSON ends up here: no screen opens and only a stack trace is
            // printed.
            e.printStackTrace();
        }
    }
}
