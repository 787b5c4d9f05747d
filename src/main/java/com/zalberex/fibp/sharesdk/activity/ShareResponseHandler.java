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
    public void onSuccess(int statusCode, Header header, String content) {
        // A link answer replaces the link to share; any other text is shown under the title.
        String text = content == null ? "" : content.trim();
        if (text.startsWith("http")) {
            activity.shareUrl = text;
        } else if (activity.shareTextView != null) {
            activity.shareTextView.setText(text);
        }
    }

}
