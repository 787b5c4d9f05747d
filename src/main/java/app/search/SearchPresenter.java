/*
 * Passes the search screen's events through the SearchListener methods and answers through
 * SearchView calls, using a SearchHistoryManager for saved keywords and remote lookups. What typed
 * text does depends on config.requestType: the product config's type and "product_new_list" each
 * send their own HTTP search, the renewal config sends nothing, and any other type goes through
 * the manager's fetchResults. Only that last path fills results, which onSearchTypeChanged later
 * indexes to open a details page. Submitting saves the keyword, and clearing and removing edit the
 * saved history.
 */
package app.search;

import android.content.Context;

import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.main.search.SearchActivity;
import com.zalberex.fibp.main.search.SearchConfig;
import com.zalberex.fibp.main.search.bean.SearchInfo;

import app.search.model.SearchEntry;
import app.api.ApiUrls;
import app.cache.RequestCallback;
import app.search.StringUtils2;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler2;
import app.http.RequestParams;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchPresenter implements SearchListener {
    public SearchView view;
    public SearchHistoryManager model;
    public Context context;
    public SearchConfig config;
    /**
     * Replaced each time the fetchResults callback runs, so it holds whatever the last such search
     * returned, even an empty or null list.
     */
    public List<SearchEntry> results;

    public SearchPresenter(Context context,SearchView view, SearchConfig config) {
        this.context = context;
        this.view = view;
        this.config = config;
        model = new SearchHistoryManager(context, config);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void onClearHistoryClick() {
        model.clearHistory();
    }

    /** The screen fills the input and searches itself; the presenter has nothing to add. */
    @Override
    public void onHotSearchClick(String keyword) {
    }

    @Override
    public void onHistoryItemClick(String keyword) {
    }

    @Override
    public void onSubmit(String keyword) {
        model.saveHistory(keyword);
    }

    /**
     * Opens the details page for results[index]. The index must lie within results, and nothing
     * happens while results is null or empty, which is the case before any fetchResults search.
     */
    @Override
    public void onSearchTypeChanged(int index) {
        if (results != null && !results.isEmpty()) {
            SearchEntry searchEntry = results.get(index);
            // Entries that carry a search title are skipped and open nothing.
            if (searchEntry.getSearchTitle() != null) {
                return;
            }
            SearchInfo searchInfo = null;
            // Only SearchInfo entries carry the product fields. Any other type fails the cast, the
            // exception is printed, and the method returns.
            try {
                searchInfo = (SearchInfo) searchEntry;
            }catch (Exception e){
                e.printStackTrace();
                return;
            }
            DetailsBean detailsBean = new DetailsBean();
            // Both the id and the info id start as the product id for every type; the product
            // branch sets them again to the same value.
            detailsBean.setId(searchInfo.getProductId());
            detailsBean.setInfoId(searchInfo.getProductId());
            String type = searchInfo.getType();
            // Product entries get details type "3" plus their share, detail and buy addresses. All
            // other types take their tab name and details type from config.
            if ("product".equals(type)) {
                detailsBean.setId(searchInfo.getProductId());
                detailsBean.setInfoId(searchInfo.getProductId());
                detailsBean.setDetailsType("3");
                detailsBean.setShareUrl(searchInfo.getShareUrl());
                detailsBean.setDetailUrl(searchInfo.getDetailUrl());
                detailsBean.setH5Address(searchInfo.getBuyAddress());
            } else {
                String tabName = config.convert(type);
                detailsBean.setTypeName(tabName);
                detailsBean.setTabName(tabName);
                String jump = config.getDetailsTypeAndJump(context, searchInfo);
                // Only a jump of "50" with a non-empty url copies that url into the bean.
                if ("50".equals(jump) && !StringUtils2.isEmpty(searchInfo.getUrl())) {
                    detailsBean.setUrl(searchInfo.getUrl());
                }
                // A null jump stops here, so no tracking event is sent and no page opens. The
                // check can follow the "50" test because that test is false for null.
                if (jump == null) return;
                detailsBean.setDetailsType(jump);
            }
            Map<String, Object> param = new HashMap<>();
            param.put("oppoSourceName",searchInfo.getTitle());
            param.put("oppoSourceId",detailsBean.getId());
            // The source type is the details type, with null turned into "".
            param.put("oppoSourceType", StringUtils2.toSourceType(detailsBean.getDetailsType()));
            // Circle and publish-post searches overwrite the source type with the request type and
            // send a fixed event code. All other searches build the code from config.labelId
            // followed by "05", so label 1201 gives "120105".
            if("circleAll".equals(config.requestType)
                    ||"publishPost".equals(config.requestType)){
                param.put("oppoSourceType", config.requestType);
                TalkingDataReporter.collectWithMap("打开详情页","3080103","圈子-搜索框-资讯","",param);
            }else{
                TalkingDataReporter.collectWithMap("打开详情页",config.labelId+"05",config.name+"-搜索-详情页", "", param);
            }
            // Navigation comes last, after the tracking event, and the bean is passed under the
            // key "detailsBean".
            Router2.getInstance().build("/web/details").withObject("detailsBean", detailsBean).navigate(context);
        }
    }

    @Override
    public void onInputChanged(String keyword) {
        // Every input change is tracked with the typed keyword, including request types that send
        // no request.
        TalkingDataReporter.trackPageEventRemark("P1085", "产品搜索页面", "W1013_01", "搜索框-输入", "WRITE", "", keyword);
        if (SearchConfig.CONFIG_PRODUCT.requestType.equals(config.requestType)) {
            //是产品接口
            RequestParams params = new RequestParams();
            // First page (page 0) of 10 items, sorted by time with sort type "1".
            params.addParam("keyword", keyword);
            params.addParam("sortName", "time");
            params.addParam("sortType", "1");
            params.addParam("size", "10");
            params.addParam("page", "0");
            RequestCallback callback = null;
            // The callback comes from the hosting SearchActivity and is handed to the response
            // handler; any other context leaves it null.
            if (context instanceof SearchActivity) {
                callback = ((SearchActivity) context).getApiListener();
            }
            CmuHttpClient.getWithParams(context, ApiUrls.PRODUCT_SEARCH, params, new JsonResponseHandler2(callback, true) {
                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onSuccess(int statusCode, Header header, String response) {
                    super.onSuccess(statusCode, header, response);
                }

                @Override
                public void onJsonSuccess(int statusCode, Header[] headerList, JSONObject response) {
                    super.onJsonSuccess(statusCode, headerList, response);

                    try {
                        // getJSONArray throws when "content" is missing or is not an array. That
                        // lands in the catch, which clears the view the same way an empty list
                        // does.
                        JSONArray content = response.getJSONArray("content");
                        // Empty content calls onHistoryCleared. Any content only calls
                        // onLoadingStart, and the response is not passed further on this path.
                        if (content == null || content.length() == 0) {
                            view.onHistoryCleared();
                        } else {
                            view.onLoadingStart();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.onHistoryCleared();
                    }
                }
            });
        }else{
            if(SearchConfig.CONFIG_RENEWAL.requestType.equals(config.requestType)){
                //此类型不发起请求
            }else{
                if("product_new_list".equals(config.requestType)){
                    RequestParams params = new RequestParams();
                    params.addParam("keyword", keyword);
                    // Sort fields are sent empty, and category filters are sent only when config
                    // sets them.
                    params.addParam("sortName", "");
                    params.addParam("sortType", "");
                    params.addParam("size", "10");
                    params.addParam("page", "0");
                    if(!StringUtils2.isEmpty(config.categoryId)){
                        params.addParam("categoryId", config.categoryId);
                    }
                    if(!StringUtils2.isEmpty(config.firstCategoryId)){
                        params.addParam("firstCategoryId", config.firstCategoryId);
                    }
                    RequestCallback callback = null;
                    if (context instanceof SearchActivity) {
                        callback = ((SearchActivity) context).getApiListener();
                    }
                    CmuHttpClient.getWithParams(context, ApiUrls.PRODUCT_NEW_LIST_SEARCH, params, new JsonResponseHandler2(callback, true) {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }

                        @Override
                        public void onSuccess(int statusCode, Header header, String response) {
                            super.onSuccess(statusCode, header, response);
                        }

                        @Override
                        public void onJsonSuccess(int statusCode, Header[] headerList, JSONObject response) {
                            super.onJsonSuccess(statusCode, headerList, response);
                            try {
                                JSONArray content = response.getJSONArray("content");
                                if (content == null || content.length() == 0) {
                                    view.onHistoryCleared();
                                } else {
                                    // Unlike the product path, this path hands the whole JSON
                                    // response to the view.
                                    view.onSearchResult(response);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                view.onHistoryCleared();
                            }
                        }

                    });
                }else {
                    RequestParams params = new RequestParams();
                    params.addParam("keyword", keyword);
                    // The request type itself is sent as the "type" parameter.
                    params.addParam("type", config.requestType);
                    model.fetchResults(params, new ResultCallback() {
                        @Override
                        public void onResult(List<SearchEntry> results) {
                            // Stored before any check, so an empty result also replaces the
                            // entries that onSearchTypeChanged would read.
                            SearchPresenter.this.results = results;
                            if (results == null || results.isEmpty()) {
                                view.onHistoryCleared();
                            } else {
                                view.onResultsLoaded(results);
                            }
                            // The saved history is reloaded after every result and passed to
                            // onHotKeywordsLoaded.
                            List<String> history = model.getHistory();
                            view.onHotKeywordsLoaded(history);
                        }
                    });
                }
            }

        }
    }

    @Override
    public void remove(String keyword) {
        model.removeHistory(keyword);
    }

    @Override
    public void onFocusChanged() {
        view.onLoadingEnd();
        // Hot keywords are requested only when config.url_hot is set, and they reach the view
        // through onHistoryLoaded.
        if (!StringUtils2.isEmpty(config.url_hot)) {
            model.fetchKeywords(config.url_hot, new KeywordCallback() {
                @Override
                public void onKeywords(List<String> data) {
                    view.onHistoryLoaded(data);
                }
            });
        }

        // The saved history is read and passed to onHotKeywordsLoaded whether or not hot keywords
        // were requested.
        List<String> history = model.getHistory();
        view.onHotKeywordsLoaded(history);
    }
}
