/*
 * Shows a list of learning-corner items filtered by four strings, and an empty view when the
 * request fails or returns nothing. initData and updateFilter both call requestList, which builds
 * a GET url with the filters and sends it with the callback from createCallback. A successful
 * reply goes to renderList, which parses it with Gson and installs a fresh adapter. The scroll
 * position to restore is read from a static field on LearningCornerActivity and reset to 0 after
 * use.
 */
package app.study.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.own.study.activity.LearningCornerActivity;
import com.zalberex.fibp.own.study.bean.LeainingStudyListBean;
import com.zalberex.fibp.widget.view.EmptyView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.log.Logger2;
import app.http.CmuHttpClient;
import app.http.RequestParams;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.study.adapter.LearningCornerAdapter;
import app.ui.LayoutFragment;

import app.api.ApiUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 *
 * 学习角
 */
public class LearningCornerFragment extends LayoutFragment {

    public RecyclerView recyclerView;
    public EmptyView emptyView;
    /**
     * Read from the arguments in initView and handed to each new adapter.
     */
    public String tagNames;
    public LearningCornerAdapter adapter;

    /**
     * The filters start empty, so the first request from initData sends all four parameters as
     * empty strings.
     */
    public String selectItem = "";
    public String collation = "";
    public String type = "";
    public String tag = "";

    public static LearningCornerFragment newInstance(String tagNames) {
        Bundle args = new Bundle();
        args.putString("tagNames", tagNames);

        LearningCornerFragment fragment = new LearningCornerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_learning_corner_list;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_corner);
        emptyView = view.findViewById(R.id.empty_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        emptyView.setEmpty(R.mipmap.study_default_content, "抱歉，没有相关结果");
        tagNames = getArguments().getString("tagNames");
    }

    @Override
    public void initData() {
        requestList(selectItem, collation, type, tag);
    }

    /**
     * Only makes the empty view visible; a list set up by an earlier render stays attached beneath
     * it.
     */
    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the new filters in the fields so later calls see them, then requests the list again
     * with them.
     */
    public void updateFilter(String selectItem, String collation, String type, String tag) {
        this.selectItem = selectItem;
        this.collation = collation;
        this.type = type;
        this.tag = tag;

        requestList(this.selectItem, this.collation, this.type, this.tag);
    }


    public final void requestList(String selectItem, String collation, String type, String tag)

    {
        RequestParams params = new RequestParams();
        params.addParam("selectItem", selectItem);
        params.addParam("collation", collation);
        params.addParam("type", type);
        params.addParam("tag", tag);
        params.toString();
        // buildUrl combines the endpoint with the filter params into one url, which is then sent
        // with the callback.
        String url = CmuHttpClient.buildUrl(ApiUrls.learningCornerList, params);
        ApiClient.getInstance().getService().get(url, createCallback());
    }

    public final BaseApiCallback createCallback() {
        return new BaseApiCallback(getActivity()) {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String content) {
                Logger2.logDebug("请求学习角列表数据数据：" + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // Only a result equal to the string compared here leads to rendering. Any
                    // other result, a parse failure, an HTTP error or an exception shows the empty
                    // view.
                    if("000000".equals(jsonObject.optString("result"))) {
                        JSONArray arraysJson = jsonObject.optJSONArray("data");

                        renderList(arraysJson);
                    } else {
                        showEmpty();
                    }

                } catch (Exception e) {
                    showEmpty();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String method, String url, String errorCode) {
                super.onError(method, url, errorCode);
                showEmpty();
            }

            @Override
            public void onException(Throwable t, String errorCode) {
                super.onException(t, errorCode);
                showEmpty();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        };
    }

    public final void renderList(JSONArray arraysJson) {
        try {
            String searchResultsStr = null;
            // A missing data array is parsed as "[]", so it ends in the empty view rather than a
            // null list.
            if (arraysJson == null) {
                searchResultsStr = "[]";
            } else {
                searchResultsStr = arraysJson.toString();
            }
            List<LeainingStudyListBean.DataBean> list = new Gson().fromJson(searchResultsStr,
                    new TypeToken<ArrayList<LeainingStudyListBean.DataBean>>() {}.getType());

            // 处理显示
            if (list.size() == 0) {
                showEmpty();
                return;
            }
            emptyView.setVisibility(View.GONE);

            // A new adapter is built on each render rather than updating the old one, so the items
            // and tagNames always match this response.
            adapter = new LearningCornerAdapter(tagNames);
            adapter.setItems(list);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            if(list.size() > 0) {
                recyclerView.scrollToPosition(LearningCornerActivity.pageScrollPosition);
            }
            // Resetting the shared position means only the first render after it is set scrolls
            // there; later renders start at the top.
            LearningCornerActivity.pageScrollPosition = 0;
        } catch(Exception e) {
            e.printStackTrace();
            showEmpty();
        }

    }
}
