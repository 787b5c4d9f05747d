/*
 * Receives a request's result by URL: either response text, or an error code, message and bytes.
 */
package app.face.listener;

public interface ResponseListener {

    void onResponse(String url, String response);

    void onError(String url,String code,String msg,String bytes);
}
