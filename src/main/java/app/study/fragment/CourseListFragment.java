/*
 * Loads a paged list of courses of one type from the course statistics endpoint and feeds it to a
 * refreshable list whose adapter is created here. The type and title come from the arguments.
 * loadData, initData and onResume all go through loadCourses. It parses the JSON reply by hand,
 * converts each item with Gson, and passes the result or an error to the base list's onDataLoaded
 * or onLoadError.
 */
package app.study.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.collection.ArrayMap;

import com.zalberex.fibp.R;
import com.zalberex.fibp.own.study.adapter.CourseListAdapter;
import com.zalberex.fibp.own.study.bean.CourseListBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.google.gson.Gson;

import app.blackboard.list.RefreshListFragment;
import app.api.ApiUrls;
import app.log.Logger2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class CourseListFragment extends RefreshListFragment {
    public int type;
    public String title;
    public CourseListAdapter courseAdapter;

    /**
     * Stores type and title in the bundle that initView reads back.
     */
    public static CourseListFragment newInstance(int type,String title) {
        Bundle args = new Bundle();
        args.putInt("type",type);
        args.putString("title",title);
        CourseListFragment fragment = new CourseListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData(int pageIndex, boolean refresh) {
        // The base list asks for pages here; the current type is passed on, so paging keeps the
        // same filter.
        loadCourses(pageIndex,refresh,type);
    }

    /**
     * Sets the type used by later paging. Example: pageIndex 2 with type 1 sends pageNo "2",
     * pageSize "10" and type "1".
     */
    public void loadCourses(final int pageIndex, final boolean refresh,int type) {
        this.type = type;
        ArrayMap<String, String> paramMap = new ArrayMap<>();
        paramMap.put("pageNo", "" + pageIndex);
        paramMap.put("pageSize", "10");
        paramMap.put("type", "" + this.type);
        ApiClient.getInstance().getService().get(ApiUrls.courseStatsDetail, paramMap, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String content) {
                Logger2.logDebug("我的课程统计详情数据：" + content);
                try {
                    JSONObject obj = new JSONObject(content);
                    JSONObject data = obj.getJSONObject("data");
                    // A response without data.articles.content ends in the JSONException catch.
                    JSONObject articles = data.getJSONObject("articles");
                    // optInt yields 0 when totalPages is missing, and that 0 is the page count
                    // then given to onDataLoaded.
                    int totalPage = articles.optInt("totalPages");
                    Gson gson = new Gson();
                    JSONArray contentArr = articles.getJSONArray("content");
                    List<CourseListBean.DataBean.ArticlesBean.ContentBean> infoList = new ArrayList<>();
                    // Each element is turned back into a string and parsed alone, so one bean is
                    // built per array entry in the server's order.
                    for(int i = 0; i < contentArr.length(); i++) {
                        CourseListBean.DataBean.ArticlesBean.ContentBean info = gson.fromJson(contentArr.get(i).toString(), CourseListBean.DataBean.ArticlesBean.ContentBean.class);
                        infoList.add(info);
                    }
                    // An empty first page clears all shown rows and shows the empty state (a
                    // later one keeps them); only a non-empty page goes to onDataLoaded with the
                    // page count.
                    if (infoList.size() == 0) {
                        if (!refresh) {
                            courseAdapter.replaceData(infoList);
                        }
                        onLoadError();
                    } else {
                        onDataLoaded(refresh, infoList, totalPage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onLoadError();
                }
            }

            // Both HTTP errors and thrown exceptions run the base callback's handling first, then
            // show the list's error state.
            @Override
            public void onError(String method, String url, String errorCode) {
                super.onError(method, url, errorCode);
                onLoadError();
            }

            @Override
            public void onException(Throwable t, String errorCode) {
                super.onException(t, errorCode);
                onLoadError();
            }
        });
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Keeps a reference to the adapter so an empty first page in loadCourses can clear its
        // rows.
        courseAdapter = new CourseListAdapter(getActivity(), R.layout.item_type_curriculum, title,"2");
        return courseAdapter;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        type = getArguments().getInt("type");
        title = getArguments().getString("title");
    }

    @Override
    public void initData() {
        loadCourses(0,false,type);
    }


    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
    }

    /**
     * Every resume reloads page 0 without refresh, on top of the load initData makes, so returning
     * to the screen fetches the list again.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadCourses(0,false,type);
    }
}
