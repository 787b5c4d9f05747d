/*
 * Handles the reply to the share report sent when a task id is stored. A success removes the
 * stored task id and task module, so later screens read an empty task id and report through
 * SilentCallback; a failure only logs.
 */
package com.zalberex.fibp.sharesdk.activity;

import app.log.Logger2;

import com.zalberex.fibp.tools.LocalStoreUtils;

import app.net.ssl.BaseApiCallback;

import retrofit2.Call;
import retrofit2.Response;

public class ShareCallback extends BaseApiCallback {

    public final ShareActivity activity;

    public ShareCallback(ShareActivity activity){
        super();
        this.activity = activity;
    }
    @Override
    public void onSuccess(Call<String> call, Response<String> response, String result) {
        LocalStoreUtils instance = LocalStoreUtils.instance;
        instance.remove("taskId_");
        instance.remove("taskModule_");
    }

    @Override
    public void onException(Throwable th, String errMsg) {
        // The task ids stay stored, so the next share reports the task again.
        Logger2.logInfo("share report failed: " + errMsg);
    }

}
