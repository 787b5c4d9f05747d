/*
 * Turns a Retrofit request value into a JSON request body with media type application/json and
 * UTF-8 charset.
 */
package app.net.ssl;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * 设置httpBody的参数为json
 */
public final class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");


    @Override
    public RequestBody convert(T value) throws IOException {
        if (null != value) {
            // A non-empty ArrayMap is either sent verbatim from its "restful" entry, which must be
            // a String, or serialised into a JSONObject entry by entry. Keys must be Strings, and
            // a value that JSONObject rejects is skipped after being logged.
            if ((value instanceof androidx.collection.ArrayMap)) {
                androidx.collection.SimpleArrayMap paramMap = (androidx.collection.ArrayMap) value;
                int size = paramMap.size();
                if (size > 0) {
                    if (paramMap.containsKey("restful")) {
                        String o = (String) paramMap.get("restful");
                        return RequestBody.create(JSON_MEDIA_TYPE, o);
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        for (int i = 0; i < size; i++) {
                            try {
                                jsonObject.put((String) paramMap.keyAt(i), paramMap.valueAt(i));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        return RequestBody.create(JSON_MEDIA_TYPE, jsonObject.toString());
                    }
                }
            } else if (value instanceof JSONObject) {
                JSONObject obj = (JSONObject) value;
                return RequestBody.create(JSON_MEDIA_TYPE, obj.toString());
            }
        }
        // A null value, an empty map or any other type falls through to the empty object body
        // "{}".
        String json = "{}";
        return RequestBody.create(JSON_MEDIA_TYPE, json);
    }
}
