/*
 * Loads a paged list from the black-board endpoint and turns each response into a list of title
 * strings for the inherited refresh list. initData and loadData both go through loadPage, which
 * sends a GET with the page number and a fixed size of 10. On a JSON reply the handler passes the
 * response to parseResponse through dispatchResponse. parseResponse collects the "title" of each
 * object in infoList.content and passes them with totalPages to onDataLoaded. An HTTP failure or
 * an exception during parsing calls onLoadError instead.
 */
package app.blackboard.list;

import android.os.Bundle;
import android.view.View;

import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.test.refresh.RecyClerAdapter;

import app.api.ApiUrls;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler2;
import app.http.RequestParams;
import app.log.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class BlackBoardListFragment extends RefreshListFragment {

    public static final String TAG = RefreshListFragment2.class.getSimpleName();


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Each call builds a new RecyClerAdapter with no items; rows arrive later through
     * onDataLoaded.
     */
    @Override
    public BaseQuickAdapter createAdapter() {
        return new RecyClerAdapter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Static forwarder called from the anonymous handler in loadPage; index receives the requested
     * page number.
     */
    public static void dispatchResponse(BlackBoardListFragment fragment, final JSONObject response, boolean isLoadMore, int index) {
        fragment.parseResponse(response, isLoadMore, index);
    }

    /**
     * Paging hook of the parent list; it passes the page and load-more flag straight to loadPage.
     */
    @Override
    public void loadData(int page, boolean isLoadMore) {
        loadPage(page, isLoadMore);
    }

    /**
     * If the response has no infoList object, the method returns without calling onDataLoaded or
     * onLoadError, so the list's loading state is left unchanged. index is only written to the
     * debug log.
     */
    public final void parseResponse(final JSONObject response, boolean isLoadMore, int index) {
        JSONObject showList = null;
        try {
            showList = response.optJSONObject("infoList");
            JSONArray jsonArray;
            String columnImage = response.optString("columnImage");//栏目图片
            String fansCount = response.optString("fansCount");//粉丝数量
            List<String> items = new ArrayList<>();
            if (showList != null) {
                // optInt gives 0 when totalPages is absent or not numeric, and that 0 is passed on
                // as the total.
                int total = showList.optInt("totalPages");
                Logger2.logDebug("sendBlackBoardRequest:" + index + "isLoadMore:" + isLoadMore + "total:" + total);
                jsonArray = showList.optJSONArray("content");

                // A missing "content" array, or a non-object element, throws here. The exception
                // is caught below, so no items are delivered and onLoadError is called.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject bannerListInfoBean = (JSONObject) jsonArray.opt(i);
                    // An element with no title still adds one entry, holding optString's default
                    // value.
                    items.add(bannerListInfoBean.optString("title"));
                }
                onDataLoaded(isLoadMore, items, total);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onLoadError();
        }
    }

    /**
     * Sends type=1, the page as text and size=10; for example, page 2 sends page=2 and size=10.
     * The handler captures page and isLoadMore, so each reply is applied with the flag of the
     * request that produced it.
     */
    public final void loadPage(final int page, final boolean isLoadMore) {

        final String url = ApiUrls.BLACK_BOARD_LIST;
        RequestParams localParams = new RequestParams();
        localParams.addParam("type", "1");
        localParams.addParam("page", page + "");
        localParams.addParam("size", "" + 10);
        CmuHttpClient.getWithParams(getActivity(), url, localParams, new JsonResponseHandler2(null, false) {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onResponse(int statusCode, Header[] headers, String content) {
                super.onResponse(statusCode, headers, content);
            }

            @Override
            public void onJsonSuccess(int statusCode, Header[] headers, final JSONObject response) {
                super.onJsonSuccess(statusCode, headers, response);
                // Second guard: if dispatching throws, the load still ends through onLoadError and
                // the exception does not escape the HTTP callback.
                try {
                    dispatchResponse(BlackBoardListFragment.this, response, isLoadMore, page);
                } catch (Exception e) {
                    e.printStackTrace();
                    onLoadError();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Any transport failure ends the current load through the same error path as a
                // parse failure.
                onLoadError();
            }

            @Override
            public void onSuccess(int statusCode, Header header, String content) {
                super.onSuccess(statusCode, header, content);
                // A timeout or no connection arrives here (status 399) and ends the load.
                onLoadError();
            }
        });
    }

    /**
     * The first load requests page 0 with isLoadMore false, so page numbers sent to the server
     * start at 0.
     */
    @Override
    public void initData() {
        loadPage(0, false);
    }
}
