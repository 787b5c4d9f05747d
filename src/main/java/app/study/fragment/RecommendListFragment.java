/*
 * Shows a flat list of study-article search results for one keyword and tag. newInstance stores
 * both values as arguments, and initView reads them and shows the failed state until data arrives.
 * initData, onResume and loadData all request with the current tag. The request sends the keyword,
 * the "studyArticle" type and the tag. The response array is parsed straight into list items with
 * no grouping. Errors, exceptions and empty results show the failed state.
 */
package app.study.fragment;

import android.os.Bundle;
import android.view.View;

import app.api.ApiUrls;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.renewal.policy.BaseListFragment;

import androidx.collection.ArrayMap;

import com.zalberex.fibp.R;
import com.zalberex.fibp.own.study.adapter.RecomendSearchAdapter;
import com.zalberex.fibp.own.study.bean.RecommendBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class RecommendListFragment extends BaseListFragment {

    public String tag;
    public String keyword;


    public RecomendSearchAdapter recommendAdapter;

    @Override
    public BaseQuickAdapter createAdapter() {
        // The adapter starts with no data and renders each row with the learning-corner item
        // layout.
        recommendAdapter = new RecomendSearchAdapter(context, null, R.layout.item_list_learning_corner);
        return recommendAdapter;
    }

    @Override
    public void loadData(int page, boolean isLoadMore) {
        // loadData reuses the tag field, so paging keeps the tag from the last request.
        requestRecommendList(page, isLoadMore, tag);
    }

    public static RecommendListFragment newInstance(String tag, String keyword) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        args.putString("keyword", keyword);
        RecommendListFragment fragment = new RecommendListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        tag = getArguments().getString("tag");
        keyword = getArguments().getString("keyword");
        recyclerView.setBackgroundColor(getResources().getColor(R.color.color_f1f1f1));
        refreshLayout.setBackgroundColor(getResources().getColor(R.color.color_f1f1f1));
        // The failed state stays on screen until a successful response replaces it.
        showSearchFailed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same tag is requested again on every resume, in addition to the request made from
        // initData.
        requestRecommendList(0, false, tag);
    }

    public void requestRecommendList(int page, boolean isLoadMore, String tag) {
        // The passed tag overwrites the field, so later loadData and onResume calls repeat it;
        // calling this with a new tag switches the filter.
        this.tag = tag;
        ArrayMap<String, String> params = new ArrayMap<>(); // 请求参数
        params.put("keyword", keyword);
        params.put("type", "studyArticle");
        // The tag is sent as given, unlike the header fragment, which always sends it empty.
        params.put("tag", tag);
        ApiClient.getInstance().getHttpClient().get(ApiUrls.STUDY_SEARCH_URL, params,
                new BaseApiCallback() {
                    @Override
                    public void onError(String code, String from, String errorMessage) {
                        super.onError(code, from, errorMessage);
                        RecommendListFragment.this.showSearchFailed();
                    }

                    @Override
                    public void onException(Throwable t, String errorMessage) {
                        super.onException(t, errorMessage);
                        RecommendListFragment.this.showSearchFailed();
                    }

                    @Override
                    public void onSuccess(Call<String> call, Response<String> response, String resultJson) {
                        try {
                            JSONObject object = new JSONObject(resultJson);
                            JSONArray jsonArray = object.getJSONArray("studyArticle");
                            String result = "[]";
                            if (jsonArray != null) {
                                result = jsonArray.toString();
                            }
                            Gson gson = new Gson();
                            // Items are parsed directly as list beans, with no group filtering or
                            // sub-item step.
                            List<RecommendBean.RecommendListBean> recommendBeans = gson.fromJson(result, new TypeToken<ArrayList<RecommendBean.RecommendListBean>>() {
                            }.getType());
                            if (recommendBeans.size() == 0) {
                                RecommendListFragment.this.showSearchFailed();
                                return;
                            }
                            // The caller's isLoadMore is forwarded; the second flag here is false,
                            // where the grouped header fragment passes true.
                            RecommendListFragment.this.handleSearchData(isLoadMore, recommendBeans, true, false, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Malformed JSON or a missing "studyArticle" key ends here and shows
                            // the failed state.
                            RecommendListFragment.this.showSearchFailed();
                        }
                    }
                });
    }

    @Override
    public void initData() {
        requestRecommendList(0, false, tag);
    }
}
