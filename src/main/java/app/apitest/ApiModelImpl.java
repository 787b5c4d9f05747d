/*
 * Turns a host, a path, a raw "a=b&c=d" parameter string and a method name into a CmuHttpClient
 * call. submit joins host and path and shapes the parameters for the chosen method: a JsonParams
 * body for POST and PUT, RequestParams for GET, and a plain segment list for DELETE. sendRequest
 * then makes the matching client call with a JsonResponseHandler2 bound to the activity's API
 * listener. On JSON success each handler passes the JSON text to the callback with null headers.
 * The host list is two fixed entries and getHeaderMap returns null.
 */
package app.apitest;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.ArrayMap;

import com.zalberex.fibp.base.CMUBaseActivity;

import app.http.CmuHttpClient;
import app.http.JsonParams;
import app.http.JsonResponseHandler2;
import app.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ApiModelImpl implements ApiModel {
    /**
     * Supplies both the context for every CmuHttpClient call and the API listener each response
     * handler is built with.
     */
    public CMUBaseActivity activity;

    public ApiModelImpl(CMUBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public String[] getMethods() {
        // These are the only four names that submit and sendRequest dispatch; any other string
        // falls through both switches and sends nothing.
        return new String[]{"GET", "POST", "DELETE", "PUT"};
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public ArrayMap<String, String> getHosts() {
        ArrayMap<String, String> hosts = new ArrayMap<>();
        // The key is the label and the value is the base URL that submit puts in front of the
        // path.
        hosts.put("wstg", "https://test-api.example");
        hosts.put("wstg2", "https://test2-api.example");
        return hosts;
    }

    @Override
    public void submit(String host, String interfaceText, String params, String method, final ApiModelCallback callback) {
        String logText = "submit: " +" host :" + host + " interfaceText :" + interfaceText + " params :" + params + " method :" + method;
        final String url = host + interfaceText;
        // method must not be null, because a switch on a null String throws NullPointerException.
        switch (method) {
            case "POST":
                sendRequest("POST", url, buildFormBody(params), null, null, callback);
                break;
            case "GET":
                sendRequest("GET", url, null, buildQueryParams(params), null, callback);
                break;
            case "PUT":
                sendRequest("PUT", url, buildFormBody(params), null, null, callback);
                break;
            case "DELETE":
                // DELETE segments are passed unparsed: "id=5&x=1" becomes ["id=5", "x=1"].
                sendRequest("DELETE", url, null, null, splitToList(params), callback);
                break;
        }
    }

    /**
     * Only the argument that matches method is read; for example, GET uses getParams and ignores
     * postParams and deleteParams, so the unused ones may be null. In every branch the onFinish
     * and onSuccess overrides only delegate to super.
     */
    public final void sendRequest(final String method, final String url,
                             final JsonParams postParams, RequestParams getParams,
                             List<String> deleteParams, final ApiModelCallback callback) {
        switch (method) {
            case "POST":
                //添加post参数
                CmuHttpClient.postJsonWithCallback(activity, url, postParams,
                        new JsonResponseHandler2(activity.getApiListener(), false){
                            @Override
                            public void onFinish() {
                                super.onFinish();
                            }

                            @Override
                            public void onSuccess(int i, Header header, String s) {
                                super.onSuccess(i, header, s);
                            }

                            @Override
                            public void onJsonSuccess(int i, Header[] headers, JSONObject jsonObject) {
                                super.onJsonSuccess(i, headers, jsonObject);
                                // Response headers are not converted, so the callback always gets
                                // null headers here and the presenter's header mode shows an empty
                                // result.
                                callback.onResult(jsonObject.toString(), null);
                            }
                        });
                break;
            case "DELETE":
                //添加delete参数
                CmuHttpClient.deleteRequest(activity, url, deleteParams, new JsonResponseHandler2(activity.getApiListener(), false){
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(int i, Header header, String s) {
                        super.onSuccess(i, header, s);
                    }

                    @Override
                    public void onJsonSuccess(int i, Header[] headers, JSONObject jsonObject) {
                        super.onJsonSuccess(i, headers, jsonObject);
                        callback.onResult(jsonObject.toString(), null);
                    }
                });
                break;
            case "GET":
                //添加get参数
                CmuHttpClient.getWithParams(activity, url, getParams, new JsonResponseHandler2(activity.getApiListener(), false){
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(int i, Header header, String s) {
                        super.onSuccess(i, header, s);
                    }

                    @Override
                    public void onJsonSuccess(int i, Header[] headers, JSONObject jsonObject) {
                        super.onJsonSuccess(i, headers, jsonObject);
                        callback.onResult(jsonObject.toString(), null);
                    }
                });
                break;
            case "PUT":
                //添加PUT参数
                CmuHttpClient.putJson(activity, url, postParams, new JsonResponseHandler2(activity.getApiListener(), false){
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(int i, Header header, String s) {
                        super.onSuccess(i, header, s);
                    }

                    @Override
                    public void onJsonSuccess(int i, Header[] headers, JSONObject jsonObject) {
                        super.onJsonSuccess(i, headers, jsonObject);
                        callback.onResult(jsonObject.toString(), null);
                    }
                });
                break;
        }
    }

    /**
     * Splits only on '&': "a&b" gives ["a", "b"], and an empty string gives a single empty element
     * because String.split returns [""] for it.
     */
    public List<String> splitToList(String postParams) {
        List<String> tmpParams = new ArrayList<>();
        String[] params = postParams.split("&");
        for (String param : params) {
            tmpParams.add(param);
        }
        return tmpParams;
    }

    /**
     * Each "key=value" segment becomes a body field. A segment with no value ("b" or "b=") gets ""
     * because split drops trailing empty strings. A segment with more than one '=' splits into
     * three or more parts and is dropped. For example, "a=1&b&c=2=3" yields a:"1" and b:"".
     */
    public JsonParams buildFormBody(String postParams) {
        JsonParams json = new JsonParams();
        String[] params = postParams.split("&");
        for (String param : params) {
            String[] ps = param.split("=");
            if (ps.length < 2) {
                json.addParam(ps[0], "");
            } else if (ps.length == 2) {
                json.addParam(ps[0], ps[1]);
            }
        }
        return json;
    }

    /**
     * Uses the same parsing rules as buildFormBody but fills query parameters instead of a JSON
     * body.
     */
    public RequestParams buildQueryParams(String postParams) {
        RequestParams params = new RequestParams();
        String[] tmpParams = postParams.split("&");
        for (String tmpParam : tmpParams) {
            String[] ps = tmpParam.split("=");
            if (ps.length < 2) {
                params.addParam(ps[0], "");
            } else if (ps.length == 2) {
                params.addParam(ps[0], ps[1]);
            }
        }
        return params;
    }

    @Override
    public ArrayMap<String, String> getHeaderMap() {
        // Returns null, so start passes null to the view's showHeaders.
        return null;
    }
}
