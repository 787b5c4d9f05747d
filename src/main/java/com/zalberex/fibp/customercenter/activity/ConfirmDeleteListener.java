/*
 * Carries out a tag deletion once the user picks the dialog button wired to it. It closes the
 * activity's stored dialog and builds a request from the customer id and the clicked tag's id. It
 * then sends that request through the shared ApiClient service, and DeleteTagCallback handles the
 * reply.
 */
package com.zalberex.fibp.customercenter.activity;

import android.view.View;

import androidx.collection.ArrayMap;

import com.zalberex.fibp.customercenter.sort.TagsBean;

import app.api.ApiUrls;
import app.net.ssl.ApiClient;

public class ConfirmDeleteListener implements View.OnClickListener{

    public final DeleteTagListener deleteTagListener;

    public ConfirmDeleteListener(DeleteTagListener deleteTagListener) {
        this.deleteTagListener = deleteTagListener;
    }

        @Override
        public void onClick(View v) {
            CustomerLabelActivity.getConfirmDialog(deleteTagListener.adapter.activity).dismiss();
            ArrayMap<String, String> paramMap = new ArrayMap<>();
            paramMap.put("customerId", CustomerLabelActivity.getCustomCenter(deleteTagListener.adapter.activity).getId());
            // The same object was already cast to TagsBean in createTagView before this listener
            // was created, so this cast cannot fail here.
            paramMap.put("tagId", ((TagsBean)deleteTagListener.item).getId());
            ApiClient.getInstance().getService().delete(ApiUrls.CUSTOMER_TAG_DELETE, paramMap, new DeleteTagCallback(this));
        }
}
