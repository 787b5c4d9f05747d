/*
 * Lists the courses of one collection page by page in the base recycler activity. The collection
 * id and name come from the launching intent. The name becomes the title, is given to the adapter
 * and labels the page for tracking. Each reply's data.content is parsed into course beans, which
 * go with data.totalPages to handleData, and every failure path ends the refresh through
 * setupRefresh.
 */
package com.zalberex.fibp.own.study.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.own.study.adapter.CourseListAdapter;
import com.zalberex.fibp.own.study.bean.CourseListBean;
import com.zalberex.fibp.recycle.CMURecycleActivity;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.track.ScreenTrackEnum;
import com.google.gson.Gson;

import app.api.ApiUrls;
import app.log.Logger2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.page.model.PageInfo;
import app.page.model.PageSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/course/list")
public class CourseLiistActivity extends CMURecycleActivity implements PageSource {

    /**
     * Sent as "collectId" with every page request.
     */
    public String collectId;

    public String collectName;

    public CourseListAdapter courseAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStatusColor(R.color.white);
        super.onCreate(savedInstanceState);
        setBaseTitleColor(R.color.white);
        setTitleTextColor(getResources().getColor(R.color.color_85000000));
        setLeftBtnBg(R.mipmap.back_return);
        collectId = getIntent().getStringExtra("collectId");
        collectName = getIntent().getStringExtra("collectName");
        setTitleTxt(collectName);

        // The first request is page 0 and does not clear the list.
        loadCoursePage(false,0);
    }

    @Override
    public void loadDataPage(int page, boolean clearDatas) {
        // The base activity passes (page, clear); this call swaps them into loadCoursePage's
        // order.
        loadCoursePage(clearDatas, page);
    }

    public final void loadCoursePage(final boolean clearDatas, int page){
        androidx.collection.ArrayMap map = new androidx.collection.ArrayMap<>();
        map.put("pageNo", page + "");
        // Ten courses per request.
        map.put("pageSize", "10");
        map.put("collectId", collectId);
        ApiClient.getInstance().getService().get(ApiUrls.COLLECT_COURSE_PAGE, map, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                Logger2.logDebug("合集课程详情接口数据：" + body);
                JSONObject data;
                try {
                    data = new JSONObject(body).optJSONObject("data");
                    // A reply without data ends the refresh and leaves the list unchanged.
                    if (data == null) {
                        setupRefresh();
                        return;
                    }
                    // optInt yields 0 when totalPages is missing, and that 0 is passed on to
                    // handleData as is.
                    int totalPage = data.optInt("totalPages");
                    Gson gson = new Gson();
                    JSONArray contents = data.optJSONArray("content");
                    if (contents == null) {
                        setupRefresh();
                        return;
                    }
                    // A fresh list for each reply, handed to handleData together with clearDatas.
                    List<CourseListBean.DataBean.ArticlesBean.ContentBean>allCourses = new ArrayList<>();
                    for (int i = 0; i < contents.length(); i++) {
                        CourseListBean.DataBean.ArticlesBean.ContentBean dataBean = gson.fromJson(contents.get(i).toString(), CourseListBean.DataBean.ArticlesBean.ContentBean.class);
                        allCourses.add(dataBean);
                    }
                    // An empty reply ends the refresh, and replaces the adapter data with an empty
                    // list only when the data is being cleared.
                    if (allCourses.size() == 0) {
                        if (clearDatas) {
                            courseAdapter.replaceData(allCourses);
                        }
                        setupRefresh();
                        return;
                    }
                    handleData(clearDatas, allCourses, totalPage);
                } catch (JSONException e) {
                    // JSON errors are printed and end the refresh.
                    e.printStackTrace();
                    setupRefresh();
                }
            }

            @Override
            public void onError(String code, String message, String content) {
                // Server errors only end the refresh; this code shows nothing to the user.
                setupRefresh();
            }

            @Override
            public void onException(Throwable throwable, String content) {
                // Exceptions, like errors, only end the refresh.
                setupRefresh();
            }
        });
    }

    @Override
    public void onLeftClick(View v) {
        onBackPressed();
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        courseAdapter = new CourseListAdapter(this, R.layout.item_course_list,collectName,"1");
        // Kept in courseAdapter so an empty clearing reply can replace its data directly.
        return courseAdapter;
    }

    @Override
    public PageInfo getPageInfo() {
        // COURSE_SCHEDULE is one shared enum constant, so each call overwrites its title and
        // description with this collection's name; for example, "Java" gives "Java-合集".
        ScreenTrackEnum.COURSE_SCHEDULE.setPageTitle(collectName+"-合集");
        ScreenTrackEnum.COURSE_SCHEDULE.setPageDesc(collectName+"-合集");
        return ScreenTrackEnum.COURSE_SCHEDULE;
    }

    @Override
    public Map<String, Object> getExtras2() {
        // No extra tracking parameters.
        return null;
    }
}
