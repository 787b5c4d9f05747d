/*
 * Handles a server reply that carries a link to share: a non-empty "content" becomes the jump URL
 * of a ShareData with a fixed title and, when one is given, the image URL. ShareActivity opens
 * without animation, and only when the adapter's context is a CMUBaseActivity; the reply's result
 * code is not checked.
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

class ShareCallback extends BaseApiCallback {
    /**
     * Supplies the context both for building the Intent and for starting the activity.
     */
    private final MyslipAdapter adapter;
    private final String imageUrl;

    ShareCallback(MyslipAdapter adapter, Context context, String imageUrl) {
        super(context);
        this.adapter = adapter;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response, String responseBody) {
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            String content = jsonObject.optString("content");
            if (!StringUtils2.isEmpty(content)) {
                ShareData shareData = new ShareData();
                if (!StringUtils2.isEmpty(imageUrl)) {
                    shareData.setImageUrl(imageUrl);
                }
                shareData.setTitle("请查收您的车险电子保单");//标题
                shareData.setDrumpUrl(content);
                Intent intent = new Intent(adapter.getAdapterContext(), ShareActivity.class);
                intent.putExtra("sharedata", shareData);
                // Any other kind of context leaves the share unlaunched; a JSON parse failure is
                // caught below and only printed.
                if (adapter.getAdapterContext() instanceof CMUBaseActivity) {
                    ((CMUBaseActivity) adapter.getAdapterContext()).startActivityWithOutAnim(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
