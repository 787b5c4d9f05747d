/*
 * Issues item-related requests for a StatusCallback view and passes each answer to one of the
 * view's methods. loadFollowStatus goes through CmuHttpClient with the activity's API listener.
 * The item, item-count and product-shelf calls use the shared ApiClient service with a map of
 * query parameters. The view is checked for null when each response arrives, because it may have
 * been detached in the meantime. The page for the product query is kept in queryPage between
 * calls.
 */
package app.search.action;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.api.ApiUrls;
import app.base.Presenter;
import app.http.CmuHttpClient;
import app.http.JsonParams;
import app.http.JsonResponseHandler2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.ui.grid.StatusCallback;

import androidx.collection.ArrayMap;

import org.apache.http.Header;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ItemPresenter extends Presenter<StatusCallback> {
    public ItemPresenter(StatusCallback statusCallback) {
        super(statusCallback);
    }

    public void loadFollowStatus() {
        // Needs getActivity2() to return an activity, because its API listener is read before the
        // request is sent. A raw success calls view.onStart, and a JSON success hands the JSON
        // text to view.onMessage.
        CmuHttpClient.getWithParams(getActivity2(), ApiUrls.FOLLOW_STATUS_URL, new JsonParams(), new JsonResponseHandler2(getActivity2().getApiListener(), false) {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header header, String body) {
                super.onSuccess(statusCode, header, body);
                if (view != null) {
                    view.onStart();
                }
            }

            @Override
            public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onJsonSuccess(statusCode, headers, response);
                if (view != null) {
                    view.onMessage(response.toString());
                }
            }
        });
    }

    public void loadItem(String id) {
        // Nothing is requested when no view is attached at call time.
        if (view != null) {
            ArrayMap<String, String> paramMap = new ArrayMap<>();
            paramMap.put("id", id);
            ApiClient.getInstance().getService().get(ApiUrls.ITEM_URL, paramMap, new BaseApiCallback(getActivity2().getApiListener()) {
                @Override
                public void onException(Throwable e, String message) {
                    super.onException(e, message);
                    if (view != null) {
                        view.onFinish();
                    }
                }

                @Override
                public void onSuccess(Call<String> call, Response<String> response, String responseString) {
                    if (view != null) {
                        // Only the response's "data" member is forwarded, as JSON text, to
                        // view.onFailure. Example: data {"n":1} sends the text {"n":1}. A body
                        // that is not a JSON object, or that has no "data", is dropped without any
                        // call to the view.
                        JsonElement parse = new JsonParser().parse(responseString);
                        if (parse != null && parse.isJsonObject()) {
                            JsonObject asJsonObject = parse.getAsJsonObject();
                            if (!(asJsonObject == null || asJsonObject.get("data") == null)) {
                                view.onFailure(asJsonObject.get("data").toString());
                            }
                        }
                    }
                }
            });
        }
    }

    public void loadItemCount(String contentId) {
        ArrayMap<String, String> paramMap = new ArrayMap<>();
        paramMap.put("id", contentId);
        // Unlike loadItem, this request is sent even when no view is attached, and its callback is
        // built without the activity's API listener. The whole body goes to view.onFailure, and an
        // exception goes to view.onFinish.
        ApiClient.getInstance().getService().get(ApiUrls.ITEM_COUNT_URL, paramMap, new BaseApiCallback() {
            @Override
            public void onException(Throwable e, String message) {
                super.onException(e, message);
                if (view != null) {
                    view.onFinish();
                }
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String responseString) {
                if (view != null) {
                    view.onFailure(responseString);
                }
            }
        });
    }

    /** Page of the category's products asked for next; a refresh sets it back to 0. */
    public int queryPage;

    public int getQueryPage() {
        return queryPage;
    }

    public void setQueryPage(int queryPage) {
        this.queryPage = queryPage;
    }

    /**
     * Asks for the products of a category (a null id asks for the shelf's first one) at the
     * current page. The end of the request ends the view's refresh and hands the answer to the
     * view's onMessage; a failure clears the view.
     */
    public void loadProductCount(String categoryId) {
        ArrayMap<String, String> paramMap = new ArrayMap<>();
        // A null id is sent as an empty string rather than left out.
        paramMap.put("categoryId", categoryId == null ? "" : categoryId);
        // queryPage is read here but not advanced, so the caller sets the next page before calling
        // again. Page 0 is sent as "0".
        paramMap.put("pageNo", String.valueOf(queryPage));
        ApiClient.getInstance().getService().get(ApiUrls.PRODUCT_SHELF_CATEGORY, paramMap, new BaseApiCallback() {
            @Override
            public void onException(Throwable e, String message) {
                super.onException(e, message);
                if (view != null) {
                    view.onFailure(String.valueOf(e));
                }
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String responseString) {
                if (view != null) {
                    view.onFinish();
                    view.onMessage(responseString);
                }
            }
        });
    }
}
