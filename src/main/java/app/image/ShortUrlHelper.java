/*
 * Asks the backend through ApiClient for a shortened form of a URL and reports the outcome to an
 * OnShortUrlListener. One shared instance comes from the nested Holder. getShortUrl sends the URL
 * as given, while requestShortUrl can UTF-8 encode it first. A response code of "200" hands the
 * response's data field to the listener. Any other code, a parse failure, an error callback or a
 * failure while building the request hands null.
 */
package app.image;

import androidx.collection.ArrayMap;

import java.net.URLEncoder;

import org.json.JSONObject;

import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.api.ApiUrls;

import retrofit2.Call;
import retrofit2.Response;

public final class ShortUrlHelper {

    public static ShortUrlHelper getInstance() {
        ShortUrlHelper helper = Holder.getInstance();
        return helper;
    }

    public static class Holder {
        public final static ShortUrlHelper INSTANCE = new ShortUrlHelper();

        public static ShortUrlHelper getInstance() {
            return INSTANCE;
        }
    }

    public interface OnShortUrlListener {
        void onResult(String shortUrl);
    }

    public void getShortUrl(String url, OnShortUrlListener listener) {
        requestShortUrl(url, listener, false);
    }

    public void requestShortUrl(String url, final OnShortUrlListener listener, final boolean needEncode) {
        if (listener == null) {
            // The listener is required because every outcome, failures included, reaches the
            // caller only through it.
            throw new IllegalArgumentException("OnShortUrlListener is null !");
        }
        try {
            ArrayMap<String, String> paramMap = new ArrayMap<>();
            // With needEncode set, form encoding is applied, so a URL containing "a b" is sent
            // with "a+b".
            paramMap.put("url", needEncode ? URLEncoder.encode(url, "utf-8") : url);
            ApiClient apiClie= ApiClient.getInstance();
            ApiUrls params= null;

            apiClie.getApiService().post(params.SHORT_URL, paramMap, new BaseApiCallback() {
                @Override
                public void onSuccess(Call<String> call, Response<String> response, String data) {
                    try {
                        JSONObject json = new JSONObject(data);
                        // Only the string code "200" passes data to the listener. Any other code
                        // reports null to the listener.
                        if ("200".equals(json.optString("code"))) {
                            String shortUrl = json.optString("data");
                            listener.onResult(shortUrl);
                        } else {
                            listener.onResult(null);
                        }
                    } catch (Exception ex) {
                        // Malformed JSON ends up here and reports null instead of throwing out of
                        // the callback.
                        listener.onResult(null);
                    }
                }

                @Override
                public void onError(String code, String msg, String data) {
                    super.onError(code, msg, data);
                    // Runs the base error handling first, then still reports null so the caller
                    // hears back on errors too.
                    listener.onResult(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            listener.onResult(null);
        }

    }

}
