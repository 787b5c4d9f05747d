/*
 * Shows the courses of one collection, with a slide-down panel of tag chips that filters the list
 * by each course's second label. Each reply replaces allCourses and tagNames with its own content,
 * hands the list to the base recycler activity and rebuilds the chips in floatLayout. The title
 * bar's right text opens or closes the ExpandableLayout panel, and a mask covers the list while
 * the panel is open at all. Tapping a chip toggles its selection, closes the panel and shows the
 * matching courses. The activity is also a GuideItem that supplies a cover view for a guide
 * overlay.
 */
package com.zalberex.fibp.own.study.activity;

import android.animation.Animator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.own.study.adapter.CollectionListAdapter;
import com.zalberex.fibp.own.study.bean.LeainingStudyListBean;
import com.zalberex.fibp.recycle.CMURecycleActivity;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.widget.container.QMUIFloatLayout;
import com.zalberex.fibp.widget.expand.ExpandableLayout;
import com.zalberex.fibp.widget.guideview.GuideBuilder;
import com.google.gson.Gson;

import app.api.ApiUrls;
import app.log.Logger2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.details.DetailsNavigator;
import app.search.StringUtils2;
import android.animation.AnimatorListenerAdapter;
import app.guide.view.GuideItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/course/collection")
public class CollectionListActivity extends CMURecycleActivity implements GuideItem {

    public QMUIFloatLayout floatLayout;
    public ExpandableLayout expandLayout;
    public View tagMask;
    public DetailsBean detailsBean;
    /**
     * Collection whose courses are requested, read from the "collectionId" extra.
     */
    public String collectionId;
    /**
     * From the "showCover" extra: "1" opens the filter panel once, after the first loaded page is
     * laid out, and is then set to null.
     */
    public String showCover;
    /**
     * Courses of the latest reply only; cleared at the start of each parsed response.
     */
    public List<LeainingStudyListBean.DataBean> allCourses;
    /**
     * Distinct non-empty second labels of allCourses; index i matches tagViews index i.
     */
    public List<String> tagNames;
    public List<TextView> tagViews;
    public CollectionListAdapter collectionAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStatusColor(R.color.white);
        super.onCreate(savedInstanceState);
        setBaseTitleColor(R.color.white);
        setTitleTextColor(getResources().getColor(R.color.color_85000000));
        setLeftBtnBg(R.mipmap.back_return);
        collectionId = getIntent().getStringExtra("collectionId");
        showCover = getIntent().getStringExtra("showCover");
        setTitleTxt("课程合集");
        expandLayout = findViewById(R.id.expand_layout);
        tagMask = findViewById(R.id.lay_tag_mask);
        floatLayout = findViewById(R.id.mFloatLayout);

        allCourses = new ArrayList<>();
        tagNames = new ArrayList<>();
        tagViews = new ArrayList<>();
        getBaseRightTv().setTextColor(androidx.core.content.ContextCompat.getColor(mContext,R.color.theme_color));
        showRightText(true);
        showOrHideRightBt(false);
        setRightBtnText(getString(R.string.circle_filter));
        showLeftImg(false);
        showOrHideRightBt(true);

        // The first request uses page 0 without clearing; later pages come through loadDataPage.
        loadCollectionPage(false,0);
        detailsBean = (DetailsBean) getIntent().getSerializableExtra("detailsBean");
        // Without a "detailsBean" extra an empty bean is used, so onBackPressed can read it
        // directly.
        if(detailsBean==null){
            detailsBean = new DetailsBean();
        }
        expandLayout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
            @Override
            public void onExpansionUpdate(float expansionFraction, int state) {
                // Any fraction above zero shows the mask, so it appears as soon as the panel
                // starts opening and goes only when the panel is fully closed.
                if (expansionFraction == 0) {
                    tagMask.setVisibility(View.GONE);
                } else {
                    tagMask.setVisibility(View.VISIBLE);
                }
            }
        });
        // Tapping the mask closes an open panel; while the panel is closed the mask is GONE
        // anyway.
        tagMask.setOnClickListener(view -> {
            if (expandLayout.isExpanded()) {
                toggleTagPanel();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection_list;
    }

    @Override
    public void loadDataPage(int page, boolean clearDatas) {
        // The base activity passes (page, clear); this call swaps them into loadCollectionPage's
        // order.
        loadCollectionPage(clearDatas, page);
    }

    public final void loadCollectionPage(final boolean clearDatas, int page){
        androidx.collection.ArrayMap map = new androidx.collection.ArrayMap<>();
        map.put("pageNo", page + "");
        map.put("pageSize", "10");
        map.put("collectId", collectionId);
        ApiClient.getInstance().getService().get(ApiUrls.COLLECTION_DETAIL_COURSES, map, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                Logger2.logDebug("合集课程详情接口数据：" + body);
                JSONObject data;
                try {
                    data = new JSONObject(body).optJSONObject("data");
                    Gson gson = new Gson();

                    // A missing data object or content array ends the refresh and leaves the list
                    // as it was.
                    JSONArray contents = data == null ? null : data.optJSONArray("content");
                    if (contents == null) {
                        setupRefresh();
                        return;
                    }
                    tagNames.clear();
                    allCourses.clear();
                    // A HashSet drops repeated labels, so each label yields one chip; chip order
                    // follows the set's iteration order, not reply order.
                    HashSet<String> tags = new HashSet<>();
                    for (int i = 0; i < contents.length(); i++) {
                        LeainingStudyListBean.DataBean dataBean = gson.fromJson(contents.get(i).toString(), LeainingStudyListBean.DataBean.class);
                        if (!TextUtils.isEmpty(dataBean.getSecondLabel())) {//判断标签是否为空，如果不为空添加到列表中
                            tags.add(dataBean.getSecondLabel());
                        }
                        allCourses.add(dataBean);
                    }
                    if (allCourses.size() == 0) {
                        // An empty reply empties the adapter whatever clearDatas is, then ends the
                        // refresh without rebuilding the chips.
                        collectionAdapter.replaceData(allCourses);
                        setupRefresh();
                        return;
                    }
                    for (String tag : tags) {
                        tagNames.add(tag);
                    }
                    // The total page count is passed as 1; the chips are then rebuilt from this
                    // reply's tags.
                    handleData(clearDatas, allCourses, 1);
                    rebuildTagViews();
                    showCoverOnLayout();
                } catch (JSONException e) {
                    // JSON errors are printed and end the refresh, with the list left unchanged.
                    e.printStackTrace();
                    setupRefresh();
                }
            }

            @Override
            public void onError(String code, String message, String content) {
                setupRefresh();
            }

            @Override
            public void onException(Throwable throwable, String content) {
                setupRefresh();
            }
        });
    }

    public final TextView createTagView(final int index, String name) {
        TextView textView = new TextView(CollectionListActivity.this);
        textView.setText(name);
        textView.setTextColor(androidx.core.content.ContextCompat.getColorStateList(CollectionListActivity.this, R.color.selector_publish_tag_text_color));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.selector_collect_select_label_bg);
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // index is captured when the chip is created and refers to the tagNames order used
                // by rebuildTagViews.
                onTagSelected(index);
            }
        });
        // Each chip is a third of (screen width − 100) px; for example, 1080 px gives 980 / 3 =
        // 326 px, rounded down by integer division.
        int margin = (StringUtils2.getScreenWidth() - 100)/3;
        textView.setPadding(0,15,0,15);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(margin, ViewGroup.LayoutParams.WRAP_CONTENT);
        floatLayout.addView(textView, layoutParams);
        return textView;
    }

    public final void onTagSelected(int index) {
        for (int i = 0; i < tagNames.size(); i++) {
            // Tapping an already selected chip clears it, and every other chip is deselected, so
            // at most one stays selected.
            if(i == index && !tagViews.get(i).isSelected()){
                tagViews.get(i).setSelected(true);
            }else {
                tagViews.get(i).setSelected(false);
            }
        }
        toggleTagPanel();
        // An empty name makes filterCoursesByTag show every course; for example, tapping the
        // selected chip again restores the full list.
        String tagName = "";
        if(tagViews.get(index).isSelected()){
            tagName = tagNames.get(index);
        }
        filterCoursesByTag(tagName);
    }
    public final void showCoverOnLayout(){
        if("1".equals(showCover)) {
            // Cleared first so later pages do not open the panel again.
            showCover = null;
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself so the click fires only once, on the first
                    // layout pass after the data load.
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The click runs onRightClick, which opens the panel when there are tags.
                    getBaseRightTv().performClick();
                }
            });
        }
    }

    @Override
    public void onLeftClick(View v) {
        onBackPressed();
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        // With no tags, a toast is shown instead of opening the panel.
        if (null != tagNames && tagNames.size() > 0) {
            toggleTagPanel();
        } else {
            showToast("暂无可筛选的标签", 2000);
        }
    }

    public final void rebuildTagViews() {
        // Old chips are removed even when the new tag list is empty; tagViews is refilled only
        // when there are tags.
        floatLayout.removeAllViews();
        if (null != tagNames && tagNames.size() > 0) {
            tagViews.clear();
            for (int i = 0; i < tagNames.size(); i++) {
                TextView tagView = createTagView(i, tagNames.get(i));
                tagViews.add(tagView);
            }

        }
    }

    public final void filterCoursesByTag(String tag) {
        List<LeainingStudyListBean.DataBean>curCourseList = new ArrayList<>();
        // With no tag, the adapter gets allCourses itself.
        if (TextUtils.isEmpty(tag)) {
            curCourseList = allCourses;
        } else {
               for (int i = 0; i < allCourses.size(); i++) {
                    // Exact, case-sensitive match on the second label.
                    if (tag.equals(allCourses.get(i).getSecondLabel())) {
                        curCourseList.add(allCourses.get(i));
                    }
                }
        }
        collectionAdapter.setNewData(curCourseList);
        recyclerView.scrollToPosition(0);
        handleData(false,curCourseList, 1);
    }

    public void showGuideView(View anchor) {
        GuideBuilder builder = new GuideBuilder();
        // The GuideItem methods below supply the highlight's gravity, offsets and cover view
        // through this.
        builder.setTargetView(anchor).setAlpha(150).setHighlightRadius(10)
                .setTextColor(-20);
        builder.addHighlight(this);
        builder.build().show(this);
    }

    public final void toggleTagPanel() {
        // Each open or close takes 200 ms, and the expansion listener set in onCreate follows it
        // to show or hide the mask.
        expandLayout.setDuration(200);
        expandLayout.toggle();
    }

    public AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }
    };

    @Override
    public BaseQuickAdapter createAdapter() {
        // Kept in collectionAdapter so filtering and empty replies can replace its data directly.
        collectionAdapter = new CollectionListAdapter(this, R.layout.item_list_learning_corner);
        return collectionAdapter;
    }

    @Override
    public void onBackPressed() {
        // When opened from "AdvertisementActivity", back routes through DetailsNavigator with the
        // bean's jump type and response instead of finishing this screen.
        if("AdvertisementActivity".equals(detailsBean.getJumpForm())) {
            DetailsNavigator.routeByCode(this,detailsBean.getJumpType(), detailsBean.getUpdataResponse());
        }else {
            finish();
        }
    }

    @Override
    public int getGravity() {
        return 4;
    }

    @Override
    public int getAnchorGravity() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        // Inflated with no parent as the guide overlay's content.
        return layoutInflater.inflate(R.layout.view_cover, null);
    }
}
