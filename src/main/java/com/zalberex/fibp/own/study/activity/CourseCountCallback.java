/*
 * Handles the course-count reply for the learning document screen. On the success code it fills in
 * the studied-article count and swaps in the collection cards that the activity's horizontal list
 * shows.
 */
package com.zalberex.fibp.own.study.activity;

import com.zalberex.fibp.own.study.bean.LearningDocuentCardBean;
import com.google.gson.Gson;

import app.log.Logger2;
import app.net.ssl.BaseApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class CourseCountCallback extends BaseApiCallback {
    public final LearningDocumentActivity activity;

    public CourseCountCallback(LearningDocumentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response, String body) {
        Logger2.logDebug("学习课程数合集课程数查询数据：" + body);
        try {
            JSONObject json = new JSONObject(body);
            // Any other result code leaves the count text and the cards as they were. So does a
            // body that is not JSON, which is caught below.
            if ("000000".equals(json.optString("result"))) {
                LearningDocuentCardBean bean = new Gson().fromJson(body, LearningDocuentCardBean.class);
                String totalStudyArticle = bean.getData().getTotalStudyArticle();
                activity.articleCountText.setText(String.valueOf(totalStudyArticle));

                // The activity field is replaced before the adapter gets it, so later reads of
                // collectProcesses see the list the cards show.
                activity.collectProcesses = bean.getData().getCollectProcesses();
                activity.collectAdapter.setItems(activity.collectProcesses);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
