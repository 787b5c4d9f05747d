/*
 * Makes three GET requests through the shared ApiClient service and passes each outcome to the
 * StateListener view given to the Presenter base. Each request has its own anonymous
 * BaseApiCallback. Each of these callbacks first checks the inherited view reference and drops the
 * result when it is null. Error overrides call super before touching the view, so the base
 * callback's handling always runs first. Only requestPage sends query parameters, and it overrides
 * onFailure where the other two override onException.
 */
package app.medal.presenter;

import app.base.Presenter;
import app.api.ApiUrls;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import ui.keyboard.StateListener;

import retrofit2.Call;
import retrofit2.Response;

public class MedalPresenter extends Presenter<StateListener> {
    public MedalPresenter(StateListener view) {
        super(view);
    }

    /**
     * Fetches the medal list. A successful raw body goes to view.onMessage, and both onError and
     * onException end in view.onStart2, so the view gets the same signal whichever way the call
     * failed.
     */
    public void requestList() {
        ApiClient.getInstance().getService()
                .get(ApiUrls.MEDAL_LIST_URL, new BaseApiCallback() {
                    @Override
                    public void onSuccess(Call<String> call, Response<String> response, String result) {
                        // The callback runs asynchronously, so the view may be gone by the time it
                        // fires.
                        if (view == null)
                            return;
                        view.onMessage(result);
                    }

                    @Override
                    public void onError(String code, String message, String url) {
                        // The base handling runs before the view is told, and it still runs when
                        // view is null.
                        super.onError(code, message, url);
                        if (view == null)
                            return;
                        view.onStart2();
                    }

                    @Override
                    public void onException(Throwable throwable, String url) {
                        super.onException(throwable, url);
                        if (view == null)
                            return;
                        view.onStart2();
                    }
                });
    }


    /**
     * Sends three entries keyed "startTime", "page" and "size". For example, requestPage(t, 2, 20)
     * asks for page 2 with 20 items from time t. The successful body is passed to view.onError,
     * and both onError and onFailure call view.onStop.
     */
    public void requestPage(long startTime, int page, int size) {
        androidx.collection.ArrayMap map = new androidx.collection.ArrayMap<>();
        map.put("startTime", startTime);
        map.put("page", page);
        map.put("size", size);
        ApiClient.getInstance().getService()
                .get(ApiUrls.MEDAL_PAGE_URL, map, new BaseApiCallback() {
                    @Override
                    public void onSuccess(Call<String> call, Response<String> response, String result) {
                        if (view == null)
                            return;
                        view.onError(result);
                    }

                    @Override
                    public void onError(String code, String message, String url) {
                        super.onError(code, message, url);
                        if (view == null)
                            return;
                        view.onStop();
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        super.onFailure(call, t);
                        if (view == null)
                            return;
                        view.onStop();
                    }
                });
    }

    /**
     * Fetches medal configuration. Success hands the raw body to view.onResult, while server
     * errors and exceptions both call view.onReset.
     */
    public void requestConfig() {
        ApiClient.getInstance().getService()
                .get(ApiUrls.MEDAL_CONFIG_URL, new BaseApiCallback() {
                    @Override
                    public void onSuccess(Call<String> call, Response<String> response, String result) {
                        if (view == null)
                            return;
                        view.onResult(result);
                    }

                    @Override
                    public void onError(String code, String message, String url) {
                        super.onError(code, message, url);
                        if (view == null)
                            return;
                        view.onReset();
                    }

                    @Override
                    public void onException(Throwable throwable, String url) {
                        super.onException(throwable, url);
                        if (view == null)
                            return;
                        view.onReset();
                    }
                });

    }
}
