/*
 * Shows study-article search results for one keyword as sections grouped under headings.
 * newInstance stores the tag and keyword as arguments. initView reads them and shows the failed
 * state until data arrives. initData and onResume each request page 0, while loadData passes
 * through the page and load-more flag from the base list fragment. The "studyArticle" array in the
 * response is parsed into groups, groups with no items are dropped, and the rest go to the base
 * class. Any error, exception or empty result shows the failed state instead.
 */
package app.study.fragment;

import android.os.Bundle;
import android.view.View;

import app.api.ApiUrls;
import app.log.Logger2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.renewal.policy.BaseListFragment;

import androidx.collection.ArrayMap;

import com.zalberex.fibp.R;
import com.zalberex.fibp.own.study.adapter.RecomendSearchHeadAdapter;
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

public class RecommendHeaderFragment extends BaseListFragment {

    public String tag;
    public String keyword;

    public RecomendSearchHeadAdapter headerAdapter;

    @Override
    public BaseQuickAdapter createAdapter() {
        // The adapter starts with no data; the field is kept so initView can turn on
        // header-and-empty mode.
        headerAdapter = new RecomendSearchHeadAdapter(null);
        return headerAdapter;
    }

    @Override
    public void loadData(int page, boolean isLoadMore) {
        requestRecommendList(page, isLoadMore);
    }

    public static RecommendHeaderFragment newInstance(String tag, String keyword) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        args.putString("keyword", keyword);
        RecommendHeaderFragment fragment = new RecommendHeaderFragment();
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
        headerAdapter.setHeaderAndEmpty(true);
        // The failed state stays on screen until a successful response replaces it.
        showSearchFailed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page 0 is reloaded on every resume, in addition to the request made from initData.
        requestRecommendList(0, false);
    }

    /**
     * The page number is never sent; only isLoadMore reaches handleSearchData.
     */
    public void requestRecommendList(int page, boolean isLoadMore) {
        ArrayMap<String, String> params = new ArrayMap<>(); // 请求参数
        params.put("keyword", keyword);
        params.put("type", "studyArticle");
        // Here the tag is always sent empty, so results depend on the keyword alone, unlike the
        // list fragment, which sends its tag.
        params.put("tag", "");
        ApiClient.getInstance().getHttpClient().get(ApiUrls.STUDY_SEARCH_URL, params,
                new BaseApiCallback() {
                    @Override
                    public void onError(String code, String from, String errorMessage) {
                        super.onError(code, from, errorMessage);
                        RecommendHeaderFragment.this.showSearchFailed();
                    }

                    @Override
                    public void onException(Throwable t, String errorMessage) {
                        super.onException(t, errorMessage);
                        RecommendHeaderFragment.this.showSearchFailed();
                    }

                    @Override
                    public void onSuccess(Call<String> call, Response<String> response, String resultJson) {
                        Logger2.logDebug("学习角搜索页面数据：" + resultJson);
                        try {
                            JSONObject object = new JSONObject(resultJson);
                            JSONArray jsonArray = object.getJSONArray("studyArticle");
                            String result = "[]";
                            if (jsonArray != null) {
                                result = jsonArray.toString();
                            }
                            Gson gson = new Gson();
                            // Gson parses the array text into groups; the "[]" fallback would give
                            // an empty list.
                            List<RecommendBean> recommendBeans = gson.fromJson(result, new TypeToken<ArrayList<RecommendBean>>() {
                            }.getType());
                            if (recommendBeans.size() == 0) {
                                RecommendHeaderFragment.this.showSearchFailed();
                                return;
                            }
                            // 只保留带有子数据的分组
                            List<RecommendBean> recommend = new ArrayList<>();
                            for (RecommendBean bean : recommendBeans) {
                                // Example: groups holding 3, 0 and 2 items leave two groups, and
                                // if every group is empty the failed state is shown.
                                if (bean.getData().size() > 0) {
                                    recommend.add(bean);
                                }
                            }
                            if (recommend.size() == 0) {
                                RecommendHeaderFragment.this.showSearchFailed();
                                return;
                            }
                            for (RecommendBean item : recommend) {
                                // Each kept group's data list becomes its sub-items before the
                                // groups are handed over.
                                item.setSubItems(item.getData());
                            }
                            RecommendHeaderFragment.this.handleSearchData(isLoadMore, recommend, true, true, false);

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Malformed JSON, a missing "studyArticle" key or a group whose data
                            // is null all end here and show the failed state.
                            RecommendHeaderFragment.this.showSearchFailed();
                        }
                    }
                });
    }

    @Override
    public void initData() {
        requestRecommendList(0, false);
    }
}
