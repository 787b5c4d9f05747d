/*
 * Holds a view, either an MVP activity or a BaseFragment, and sends GET, JSON POST and PUT
 * requests for it through ApiClient's HTTP service. Each request wraps the caller's
 * RequestCallback in a BaseApiCallback bound to the host activity found by getActivity2. When a
 * response arrives it checks that activity again and drops the result if the activity is gone,
 * finishing or destroyed. detachView clears the view, which makes getActivity2 return null, so
 * responses that arrive afterwards reach no callback.
 */
package app.base;

import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;

import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.mvp.CMUMvpBaseActivity;

import androidx.collection.ArrayMap;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class Presenter<V> {

    public V view;

    public interface RequestCallback {
        void onSuccess(String url, String responseBody, String errMsg);

        void onFailure(String errMsg);
    }

    public Presenter(V view) {
        setView(view);
    }

    public void setView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }


    /**
     * Resolves the host activity: an MVP activity view is its own host, and a fragment yields the
     * activity it is attached to, or null when detached. Any other view type, or a cleared view,
     * gives null.
     */
    public CMUBaseActivity getActivity2() {
        V v = view;
        if (v == null) {
            return null;
        }
        if (v instanceof CMUMvpBaseActivity) {
            return (CMUMvpBaseActivity) v;
        } else if (v instanceof BaseFragment) {
            return (CMUBaseActivity) ((BaseFragment) v).getActivity();
        } else {
            return null;
        }
    }

    public void requestGet(String serverUrl, RequestCallback callback) {
        // Without a callback no request is sent at all.
        if (callback == null) {
            return;
        }
        // Exceptions thrown while starting the request are only printed, and the callback is not
        // told.
        try {
            ApiClient.getInstance().getHttpService().get((serverUrl), new BaseApiCallback(getActivity2()) {
                @Override
                public void onSuccess(Call<String> call, Response<String> response, String responseBody) {
                    String urlPath = call.request().url().toString();
                    // getActivity2 is read again at response time, so a view detached since the
                    // request was sent also drops the result.
                    if (getActivity2() == null || getActivity2().isFinishing() || getActivity2().isDestroyed()) {
                        return;
                    }
                    // The third argument is the inherited tag value of the BaseApiCallback, handed
                    // over in the errMsg slot.
                    callback.onSuccess(urlPath, responseBody, tag);
                }

                @Override
                public void onError(String url, String errorCode, String message) {
                    // The base error handling runs first, even when the host activity is already
                    // gone and the caller's callback is skipped.
                    super.onError(url, errorCode, message);
                    if (getActivity2() == null || getActivity2().isFinishing() || getActivity2().isDestroyed()) {
                        return;
                    }
                    callback.onFailure(message);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 带参数的POST请求
     *
     * @param service  接口URL
     * @param params   请求参数
     * @param callback 回调
     */
    public void requestPost(String service, Map<String, String> params, RequestCallback callback) {
        if (callback == null) {
            return;
        }
        // A missing parameter map is replaced with a new empty ArrayMap so jsonPost always receives
        // a map.
        if (params == null) {
            params = new ArrayMap<>();
        }

        try {
            // Same flow as requestGet, but the map is sent as a JSON body.
            ApiClient.getInstance().getHttpService().jsonPost(service, params, new BaseApiCallback(getActivity2()) {

                @Override
                public void onSuccess(Call<String> call, Response<String> response, String responseBody) {
                    String urlPath = call.request().url().toString();
                    if (getActivity2() == null || getActivity2().isFinishing() || getActivity2().isDestroyed()) {
                        return;
                    }
                    callback.onSuccess(urlPath, responseBody, tag);
                }

                @Override
                public void onError(String url, String errorCode, String message) {
                    super.onError(url, errorCode, message);
                    if (getActivity2() == null || getActivity2().isFinishing() || getActivity2().isDestroyed()) {
                        return;
                    }
                    callback.onFailure(message);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * PUT请求
     *
     * @param serverUrl 请求URL
     * @param callback  回调
     */
    public void requestPut(String serverUrl, RequestCallback callback) {
        if (callback == null) {
            return;
        }
        try {
            // Same flow as requestGet, sent as PUT with no body parameters.
            ApiClient.getInstance().getHttpService().put(serverUrl, new BaseApiCallback(getActivity2()) {
                @Override
                public void onSuccess(Call<String> call, Response<String> response, String responseBody) {
                    String urlPath = call.request().url().toString();
                    if (getActivity2() == null || getActivity2().isFinishing() || getActivity2().isDestroyed()) {
                        return;
                    }
                    callback.onSuccess(urlPath, responseBody, tag);
                }

                @Override
                public void onError(String url, String errorCode, String message) {
                    super.onError(url, errorCode, message);
                    if (getActivity2() == null || getActivity2().isFinishing() || getActivity2().isDestroyed()) {
                        return;
                    }
                    callback.onFailure(message);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
