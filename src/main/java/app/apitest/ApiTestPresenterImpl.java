/*
 * Sits between ApiTestView and an ApiModelImpl that it creates itself. start fills the host,
 * method and header choices. setHost and setMethod store the user's choices, and both must be
 * called before send, which passes them to submit. send reads the path and parameters from the
 * view, clears the result, hides the keyboard and submits with this object as the callback.
 * onResult stores the response text and headers, and refreshView renders either the headers or the
 * formatted JSON, depending on rawMode.
 */
package app.apitest;

import android.annotation.SuppressLint;
import android.util.ArrayMap;

import com.zalberex.fibp.base.CMUBaseActivity;

import app.search.StringUtils2;

public class ApiTestPresenterImpl implements ApiTestPresenter, ApiModel.ApiModelCallback {
    public ApiTestView view;
    public ApiModel model;
    public CMUBaseActivity activity;
    /**
     * Defaults to false, so the formatted body is shown until header mode is switched on.
     */
    public boolean rawMode;
    public String responseText;
    public String method;
    public ArrayMap<String, String> responseHeaders;
    public String host;

    public ApiTestPresenterImpl(CMUBaseActivity activity, ApiTestView view) {
        this.view = view;
        this.model = new ApiModelImpl(activity);
        this.activity = activity;
    }

    @Override
    public void setRawMode(boolean flag) {
        this.rawMode = flag;
        // Redraws right away so the stored response appears in the newly chosen mode without
        // sending a new request.
        refreshView();
    }

    @Override
    public void setHost(String host){
        this.host = host;
    }

    @Override
    public void setMethod(String method) {
        this.method = method;
    }

    @Override
    public void onResult(String rawResponse, ArrayMap<String, String> responseHeaders) {
        this.responseText = rawResponse;
        this.responseHeaders = responseHeaders;
        refreshView();
    }

    @Override
    public void send() {
        //获取请求地址
        String interfaceText = view.getUrlPath();
        //获取参数
        String params = view.getRequestParams();
        // Clears the old result first so it is not left on screen while the new request is
        // pending.
        view.showResult("");
        StringUtils2.hideKeyboard(activity);
        model.submit(host, interfaceText, params, method, this);
    }

    //在Presenter界面中刷新界面
    @SuppressLint("NewApi")
    public void refreshView() {
        if (rawMode) {//将响应Header显示在界面中
            StringBuilder formattedHeaders = new StringBuilder();
            // Each header is rendered as "key : value" on its own line; a null or empty map gives
            // an empty string, which is what arrives from ApiModelImpl.
            if (responseHeaders != null && !responseHeaders.isEmpty()) {
                for (int i = 0; i < responseHeaders.size(); i++) {
                    formattedHeaders.append(responseHeaders.keyAt(i));
                    formattedHeaders.append(" : ");
                    formattedHeaders.append(responseHeaders.valueAt(i));
                    formattedHeaders.append("\n");
                }
            }
            view.showResult(formattedHeaders.toString());
        } else {//刷新Result数据的文本显示
            // Before the first response arrives responseText is null, so an empty string is shown
            // instead of being formatted.
            String formatted = responseText == null ? "" : JsonFormatter.format(responseText);
            view.showResult(formatted);
        }
    }

    @Override
    public void start() {
        ArrayMap<String, String> hostMap = model.getHosts();
        view.showHosts(hostMap);
        String[] methods = model.getMethods();
        view.showMethods(methods);
        ArrayMap<String, String> headers = model.getHeaderMap();
        view.showHeaders(headers);
        view.setUrlPath("");
    }
}
