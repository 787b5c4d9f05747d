package com.zalberex.fibp.sharesdk.activity;

import app.http.ResponseHandler;

import org.apache.http.Header;

/**
 * Text response handler that keeps the activity reference for the success callback.
 */
public class ShareResponseHandler extends ResponseHandler {

    public final ShareActivity activity;

    public ShareResponseHandler(ShareActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public native void onSuccess(int statusCode, Header header, String content);

}
