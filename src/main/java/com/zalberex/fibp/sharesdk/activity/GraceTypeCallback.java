/*
 * Handles the reply to the grace-type request that the job-hunting channel sends from
 * ShareActivity. If the reply data holds a "list" array, it opens the recommend screen by action
 * name and passes the array as JSON text along with the activity's resume id. A reply without that
 * array, or a failed request, clears the activity's sharing flag and ends the share.
 */
package com.zalberex.fibp.sharesdk.activity;

import android.content.Intent;

import app.log.Logger2;
import app.cache.RequestCallback;
import app.http.JsonResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class GraceTypeCallback extends JsonResponseHandler {

    public final ShareActivity activity;

    public GraceTypeCallback(ShareActivity activity,
                             RequestCallback requestCallback, boolean loding) {
        super(requestCallback, loding);
        this.activity = activity;
    }

    @Override
    public void onData(JSONObject data) {
        super.onData(data);
        Logger2.logDebug("GET_GRACE_TYPE", "GET_GRACE_TYPE onSuccess:"+ data);
        JSONArray arr = data.optJSONArray("list");
        // optJSONArray gives null both when "list" is absent and when it is not an array, so
        // either case ends the share here.
        if (arr == null) {
            activity.setSharing(false);
            return;
        }

        Intent intent = new Intent(
                "com.zhc.cmu.graceSchoolmate.activity.GraceRecommendActivity");
        // The array travels as JSON text, so the receiving screen must parse it again.
        intent.putExtra("graceTypeArr", arr.toString());
        intent.putExtra("resumeid", ShareActivity.getResumeId(activity));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        activity.startActivity(intent);
    }

    @Override
    public void onFailure(Throwable th, String errMsg) {
        super.onFailure(th, errMsg);
        activity.showShareMessage(errMsg);
        activity.setSharing(false);
    }

}
