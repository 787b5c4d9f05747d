/*
 * Fills in the duration text, the percent text and the progress bar from the 30h study-duration
 * reply, but only when the result is the success code.
 */
package com.zalberex.fibp.own.study.activity;

import app.log.Logger2;
import app.search.StringUtils2;
import app.net.ssl.BaseApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class StudyDurationCallback extends BaseApiCallback {
    public final LearningDocumentActivity activity;

    public StudyDurationCallback(LearningDocumentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response, String body) {
        Logger2.logDebug("合规30h学习时长数据：" + body);
        try {
            JSONObject json = new JSONObject(body);
            if ("000000".equals(json.optString("result"))) {
                JSONObject data = json.optJSONObject("data");
                String totalDuration = data.optString("totalDuration");
                String studyProcess = data.optString("studyProcess");
                // A missing key gives optString's default and shows as "0h". A value of "12" shows
                // as "12h".
                if (StringUtils2.isEmpty(totalDuration)){
                    activity.durationText.setText("0h");
                }else {
                    activity.durationText.setText(totalDuration+"h");
                }

                // The percent text follows the same rule: "45" shows as "45%".
                if (StringUtils2.isEmpty(studyProcess)){
                    activity.studyProcessText.setText("0%");
                }else {
                    activity.studyProcessText.setText(studyProcess+"%");
                }
                // The bar reads the same value as a whole number, so "45" gives progress 45 and an
                // empty value gives 0, matching the "0%" text.
                activity.progressBar.setProgress(StringUtils2.isEmpty(studyProcess) ? 0 : Integer.parseInt(studyProcess));
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String code, String message, String data) {
    }

    @Override
    public void onException(Throwable throwable, String message) {
    }
}
