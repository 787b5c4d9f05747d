/*
 * Reads the whole body as a string and closes the response, leaving onSuccess to subclasses. A
 * missing body gives null, and errors are ignored unless onError is overridden.
 */
package com.telravo.common.net.okhttp.callback;

import com.telravo.common.net.okhttp.model.Response;

import okhttp3.ResponseBody;

/** A callback that takes the body as text. */
public abstract class StringCallback implements Callback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        String text = body.string();
        response.close();
        return text;
    }

    @Override
    public void onError(Response<String> response) {
    }
}
