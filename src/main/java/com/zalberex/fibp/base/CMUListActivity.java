/*
 * Base for pull-to-refresh list screens. onCreate inflates a shared list layout, attaches a
 * load-more footer with a spinning icon, and registers itself as the scroll, item-click and
 * refresh listener. Refresh and load-more gestures go straight to the abstract refreshData and
 * loadMoreData. Scrolling triggers onNearListEnd and toggles the back-to-top button, comparing
 * content height with the list height recorded on each layout pass. scrollLoader, when set, is
 * told whether scrolling has stopped.
 */
package com.zalberex.fibp.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalberex.fibp.widget.refreshLayoutView.PullToRefreshLayout;
import com.zalberex.fibp.widget.refreshLayoutView.PullableListView;

import app.ui.ResultCallback;
import app.search.StringUtils2;
import app.res.anim2.AnimResources;
import app.res.anim2.ResourceIds;
import app.res.anim2.ViewIds;

/**
 * 列表页基类
 */

public abstract class CMUListActivity extends CMUBaseActivity implements AbsListView.OnScrollListener, PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    public PullToRefreshLayout refreshLayout;//刷新控件
    public PullableListView listView;
    public ImageView loadingIcon;
    public TextView loadingText;
    public TextView reloadText;
    public LinearLayout loadMoreLayout;   // 加载更多布局
    public RelativeLayout loadMoreMain;  //加载更多中布局
    public View paddingLayout; //占位的布局
    public RotateAnimation loadingAnimation;
    public ImageView backToTopButton;      // 返回顶部按钮
    public ResultCallback scrollLoader;
    public View footerView;
    /**
     * How many items before the last one onNearListEnd starts firing. Subclasses may change it.
     */
    public int loadThreshold = 2;
    /**
     * Stays zero until the first layout pass, which keeps updateBackToTopVisibility from acting
     * before the list is measured.
     */
    public int listHeight;                 //当前listView高度

    /**
     * 下拉刷新时调用
     */
    public abstract void refreshData();

    /**
     * 上拉加载更多时调用
     */
    public abstract void loadMoreData();

    /**
     * 距列表底部还有 loadThreshold 项时调用，loadThreshold默认2
     */
    public abstract void onNearListEnd();

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
         refreshData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadMoreData();
    }

    /**
     * 判断是否显示回到顶部按钮
     */
    public void updateBackToTopVisibility() {
        // 列表控件的高度大于0时才判断
        if (listHeight > 0) {
            // Shows the button only when the summed item height exceeds the visible list height,
            // that is, when the content has to scroll.
            if (StringUtils2.getTotalHeightofListView(listView) > listHeight) {
                backToTopButton.setVisibility(View.VISIBLE);
            } else {
                backToTopButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * list滚动到某项
     *
     * @param pos 目标位置
     */
    public void scrollToPosition(int pos) {
        // Smooth scrolling is used from API 8 onward, and older versions jump with setSelection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            listView.smoothScrollToPosition(pos);
        } else {
            listView.setSelection(pos);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.activity_normal_list_layout);
        listView = (PullableListView) findViewById(ViewIds.activity_pullable_listView);
        refreshLayout = (PullToRefreshLayout) findViewById(ViewIds.activity_refresh_view);
        // Inflated without a parent and added to the list below, so its views are looked up on
        // footerView rather than on the activity.
        footerView = View.inflate(this, ResourceIds.refresh_load_more, null);
        loadMoreLayout = (LinearLayout) footerView.findViewById(ViewIds.ll_load_more);
        loadMoreMain = (RelativeLayout) footerView.findViewById(ViewIds.load_main_rl);
        paddingLayout = footerView.findViewById(ViewIds.tianchong30px_ll);
        loadingIcon = (ImageView) footerView.findViewById(ViewIds.loading_icon);
        loadingText = (TextView) footerView.findViewById(ViewIds.loading_tv);
        reloadText = (TextView) footerView.findViewById(ViewIds.re_loading_tv);

        loadingAnimation = (RotateAnimation) AnimationUtils.loadAnimation(this, AnimResources.rotating);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        loadingAnimation.setInterpolator(linearInterpolator);
        loadingAnimation.setInterpolator(linearInterpolator);
        loadingIcon.startAnimation(loadingAnimation);

        // The load-more area stays hidden until a subclass shows it.
        loadMoreLayout.setVisibility(View.GONE);
        listView.addFooterView(footerView);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        //获取返回顶部按钮,并设置点击事件
        backToTopButton = (ImageView) findViewById(ViewIds.iv_back_to_top);
        backToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToPosition(0);
            }
        });
        // 获取当前listView高度
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Recorded on every layout pass, so the value follows size changes.
                listHeight = listView.getHeight();
            }
        });

    }


    @Override
    public void onScroll(AbsListView absListView, int FirstVisible, int visibleItems, int allItems) {
        if (listView != null) {
            // getChildAt counts from the first visible row, and allItems includes the footer. For
            // example, with 20 items, first visible 12 and threshold 2, the index is 20-12-1-2 =
            // 5, which is position 17, and the child exists once that position is on screen. Every
            // onScroll call made while it exists fires onNearListEnd again.
            View child = listView.getChildAt(allItems - FirstVisible - 1 - loadThreshold);
            if (child != null) {
                onNearListEnd();
            }
        }
        //控制“返回顶部”按钮的显示与隐藏
        if (backToTopButton != null) {
            updateBackToTopVisibility();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (scrollLoader == null) {
            return;
        }
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {   // 如果滑动状态停止
            // The idle state calls onFailure, and any moving state calls onSuccess.
            scrollLoader.onFailure();
        } else {
            scrollLoader.onSuccess();
        }
    }
}
