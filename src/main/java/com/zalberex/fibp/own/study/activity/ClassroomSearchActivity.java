/*
 * A study search screen that shows its results in a ClassroomSortFragment placed in
 * fragment_container, not in the base class's list. On creation it adds a hidden sort banner to
 * searchLayout and fetches the learning tag list. Once the tags arrive, the fragment is built from
 * the current keyword2 and those labels. Typing non-empty text updates keyword2. Searching, or
 * calling showSearchPage, shows the banner and rebuilds the fragment, while clearing the text
 * hides the banner.
 */
package com.zalberex.fibp.own.study.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.main.search.StudySearchActivity;
import com.zalberex.fibp.own.study.bean.LearningTagBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.log.Logger2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.study.fragment.ClassroomSortFragment;
import app.search.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/classroom/search")
public class ClassroomSearchActivity extends StudySearchActivity {

    /**
     * Last non-empty input text; each new ClassroomSortFragment is given it.
     */
    public String keyword2;
    /**
     * Tag views recoloured by updateTagColors.
     */
    public List<TextView> tagViews = new ArrayList<>();
    /**
     * Labels handed to ClassroomSortFragment: "推荐" first, then each tag's label name in reply
     * order. It stays empty when the reply has no tags.
     */
    public ArrayList<String> tagLabels = new ArrayList<>();

    public View sortBanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addSortBanner();
        initData();
    }

    /**
     * 添加排序banner
     */
    public final void addSortBanner() {
        // Inflated with no parent, so searchLayout gives it default layout params when it is
        // added; it stays GONE until a search shows it.
        sortBanner = getLayoutInflater().inflate(R.layout.banner_classroom_sort, null);
        searchLayout.addView(sortBanner);
        sortBanner.setVisibility(View.GONE);
    }

    public final void initData() {
        ApiClient.getInstance().getService().get(ApiUrls.LEARNING_TAG_LIST, new BaseApiCallback() {

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                Logger2.logDebug("学习角标签数据："+new Gson().toJson(body));
                try {
                    JSONObject object = new JSONObject(body);
                    // Only a result code of "000000" counts as success; any other code leaves the
                    // labels and the fragment untouched.
                    String success = "000000";
                    if(success.equals(object.optString("result"))){
                        String data = object.optString("data");
                        // optString yields "" for a missing key, and Gson parses "" to null, which
                        // the next check treats like an empty list.
                        if(data==null)data="[]";
                        List<LearningTagBean> bean= new Gson().fromJson(data,new TypeToken<ArrayList<LearningTagBean>>(){}.getType());
                        if(bean!=null && !bean.isEmpty()){
                            tagLabels.add("推荐");
                            for (LearningTagBean tagBean : bean) {
                                tagLabels.add(tagBean.getLabelName());
                            }
                        }
                        // Runs on every success code, even with no tags, so the result fragment
                        // then appears with an empty label list.
                        showResultFragment();
                    }
                } catch (Exception e) {
                    // Parse failures are only logged, and no result fragment is shown in that
                    // case.
                    Logger2.logDebug("学习角标签数据处理失败：" + e);
                }
            }

        });
    }
    /**
     * 搜索页面展示
     */
    public void showSearchPage() {
        clearResults();
        showSortBanner();
        showResultFragment();
        updateTagColors(null);
    }

    /**
     * 搜索后展示排序与结果
     */
    @Override
    public void onSearch(String keyword) {
        // The base search runs first; then the base results are cleared and a fresh
        // ClassroomSortFragment is built for keyword2.
        super.onSearch(keyword);
        clearResults();
        showSortBanner();
        showResultFragment();
        updateTagColors(null);
    }

    /**
     * 搜索结果页面展示
     */
    public final void showResultFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace discards the previous result fragment, so each call builds a new one from
        // keyword2 and tagLabels as they are at that moment.
        fragmentTransaction.replace(R.id.fragment_container, ClassroomSortFragment.newInstance(keyword2,tagLabels));
        fragmentTransaction.commit();
        updateTagColors(null);
    }

    /**
     * 数据展示
     */
    @Override
    public void onResultsLoaded(List data) {
        // The results are shown by ClassroomSortFragment, not by the base class's list.

    }

    /**
     * 输入框内容变化
     */
    @Override
    public void onTextChanged2(String text) {
        super.onTextChanged2(text);
        // Empty input leaves keyword2 unchanged, so the last non-empty text stays the keyword;
        // it clears the tag colours and the sort banner instead.
        if (!StringUtils2.isEmpty(text)) {
            keyword2 = text;
        } else {
            onClearText();
        }
    }

    /**
     * 显示排序UI
     */
    public final void showSortBanner() {
        // The banner is created on demand if addSortBanner has not run yet.
        if (null == sortBanner) {
            addSortBanner();
        }
        sortBanner.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏排序UI
     */
    public final void hideSortBanner() {
        if (null != sortBanner) {
            sortBanner.setVisibility(View.GONE);
        }
    }

    /**
     * 清除文字
     */
    public void onClearText() {
        updateTagColors(null);
        hideSortBanner();
    }

    /**
     * 更新搜索标签点击颜色
     */
    public final void updateTagColors(TextView tagView) {
        // The view identical to tagView gets color_85000000 and every other view gets
        // color_45000000; passing null gives all of them the second colour.
        for (TextView view : tagViews) {
            if (view == tagView) {
                view.setTextColor(getResources().getColor(R.color.color_85000000));
            } else {
                view.setTextColor(getResources().getColor(R.color.color_45000000));
            }
        }
    }


}
