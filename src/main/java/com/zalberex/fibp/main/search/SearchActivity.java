/*
 * A search screen that requires a SearchConfig from the launching intent, plus an optional default
 * keyword, and hands searching, history and hot-word bookkeeping to a SearchListener presenter
 * built from that config. Results come back through the SearchView callbacks. searchLayout holds
 * one content block at a time: a scroll view with the hot-word cloud and history list, a results
 * RecyclerView, or the empty view. clearResultViews removes whatever is present before a new block
 * is added. SearchBarController reports text changes: empty text rebuilds the history and hot
 * panel, while other text goes to presenter.onInputChanged. hotWords, historyWords and someResults
 * belong to this activity, are passed to their adapters, and are changed in place before the
 * adapters are notified.
 */
package com.zalberex.fibp.main.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.main.search.adapter.CustomAdapter;
import com.zalberex.fibp.main.search.adapter.OnItemClickListener;
import com.zalberex.fibp.main.search.adapter.SomeAdapter;
import com.zalberex.fibp.main.search.adapter.ViewHolder_Histtory;
import com.zalberex.fibp.track.ScreenTrackEnum;
import com.zalberex.fibp.widget.view.EmptyView;

import app.ui.MessageDialog;
import app.search.HotSearchAdapter;
import app.search.SearchBarController;
import app.search.SearchHistoryTracker;
import app.search.SearchListener;
import app.search.SearchView;
import app.search.model.SearchEntry;
import app.stats.TalkingDataReporter;
import app.page.model.PageInfo;
import app.page.model.PageSource;
import app.search.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 搜索页面
 */
@Route(path = "/home/search")
public class SearchActivity extends CMUBaseActivity implements SearchView, View.OnClickListener, OnItemClickListener, TagCloudLayout.TagClickListener, SearchBarController.SearchBarCallback, PageSource {
    public static final String TAG = SearchActivity.class.getSimpleName();
    public final Handler handler = new Handler();
    public LinearLayout searchLayout;
    public RelativeLayout inputLayout;
    public EditText inputView;
    public TextView cancelView;
    public View historyView;

    public TagCloudLayout hotTagCloud;
    public View hotView;
    public RecyclerView historyList;
    public RecyclerView someList;
    public CustomAdapter<String> historyAdapter;
    public SomeAdapter someAdapter;
    public View footerView;
    public ScrollView historyScroll;
    public FrameLayout historyTitleLine;
    public View noResultView;
    public View hotWordsView;
    public SearchListener presenter;

    public List<String> hotWords = new ArrayList<>();
    public LinkedList<String> historyWords = new LinkedList();
    public List<SearchEntry> someResults = new ArrayList();
    /**
     * Result code passed to setResult in onBackPressed, so the caller receives it whenever the
     * screen is left by back or cancel.
     */
    private final static int RESULT_FINISH = 222;
    /**
     * Default keyword from the "resources_def" extra. It becomes the input hint and tag, and is
     * reported under "remark" in getExtras2.
     */
    public String resourceDef;
    /**
     * Required. onCreate finishes without it. Its requestType picks the analytics page and decides
     * whether onCreate calls presenter.onFocusChanged; it also gets first say on activity results.
     */
    public SearchConfig searchConfig;
    public SearchBarController cleanHelper;
    public EmptyView emptyView;
    public MessageDialog clearDialog;
    public HotSearchAdapter hotAdapter;
    public String emptyText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusColor(R.color.white);
        setContentView(R.layout.activity_search);
        showOrHideTitle(false);

        Intent i = getIntent();
        if (i != null) {
            if (i.hasExtra("resources_config")) {
                Serializable m = i.getSerializableExtra("resources_config");
                // Only a SearchConfig instance is accepted. Any other serializable extra leaves
                // searchConfig null, which finishes the activity just below.
                if (m != null && m instanceof SearchConfig) {
                    searchConfig = (SearchConfig) m;
                }
            }
            if (i.hasExtra("resources_def")) {
                resourceDef = i.getStringExtra("resources_def");
            }
        }

        // The return is needed because every later step dereferences searchConfig or the views
        // found after it.
        if (searchConfig == null) {
            finish();
            return;
        }
        emptyView = (EmptyView) findViewById(R.id.empty_view);

        presenter = new SearchHistoryTracker(this, this, searchConfig);
        searchLayout = (LinearLayout) this.findViewById(R.id.search_layout);//搜索主界面
        inputLayout = this.findViewById(R.id.search_input_layout);//搜索框布局
        cancelView = this.findViewById(R.id.search_cancel);//关闭按钮
        inputView = this.findViewById(R.id.search_input);//搜索框
        if (resourceDef != null) {
            inputView.setHint(resourceDef);
            inputView.setTag(resourceDef);
        }
        // This activity is the callback target, so search, cancel and text-change events come back
        // to onSearch, onCancel and onTextChanged2.
        cleanHelper = new SearchBarController(findViewById(R.id.mv_clean_layout), cancelView, inputView, this);//显示删除按钮与返回按钮的控件
        //续保列表和续保记录之外才调用
        if (!searchConfig.requestType.equals(SearchConfig.CONFIG_RENEWAL.requestType) && !searchConfig.requestType.equals(SearchConfig.CONFIG_RECORD.requestType))
            presenter.onFocusChanged();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs on every touch before normal dispatch, so the keyboard check sees taps that
        // children would otherwise consume.
        SearchBarController.hideKeyboardIfOutside(ev, inputLayout);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDestroy() {
        // Adapters are detached before the lists they display are cleared, so no view is bound to
        // emptied data while the activity is torn down.
        if (hotTagCloud != null) {
            hotTagCloud.setAdapter(null);
        }
        if (historyList != null) {
            historyList.setAdapter(null);
        }
        if (someList != null) {
            someList.setAdapter(null);
        }
        hotWords.clear();
        historyWords.clear();
        someResults.clear();
        super.onDestroy();
    }

    /**
     * Builds the panel from scratch on each call: the old content is removed first, then fresh hot
     * and history views are inflated and stacked in a new ScrollView. The history adapter is bound
     * to historyWords.
     */
    public final void showHistoryView() {
        clearResultViews();
        historyView = LayoutInflater.from(this).inflate(R.layout.search_history, null);
        historyTitleLine = historyView.findViewById(R.id.search_history_title_line);
        RelativeLayout historyCleanHelper = historyView.findViewById(R.id.search_history_clean_helper);
        historyCleanHelper.setOnClickListener(this);
        historyList = historyView.findViewById(R.id.search_history_list);
        // Disabling vertical scrolling leaves scrolling to the outer ScrollView, which wraps the
        // hot section and the history list together.
        historyList.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        historyList.setItemAnimator(new DefaultItemAnimator());
        historyAdapter = new CustomAdapter(this, historyWords, R.layout.search_history_item, ViewHolder_Histtory.class);
        historyAdapter.setOnItemClickListener(this);
        historyList.setAdapter(historyAdapter);
        historyScroll = new ScrollView(this);
        historyScroll.setVerticalScrollBarEnabled(false);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(createHotView());//热门搜索view
        layout.addView(historyView);//历史搜索view
        historyScroll.addView(layout);
        searchLayout.addView(historyScroll);
        // Must run after historyView and historyTitleLine are assigned above, because it
        // dereferences both.
        refreshHistoryVisibility();
    }

    /**
     * The dialog is created once and reused. Its click handler reads the historyAdapter field at
     * click time, so it updates whichever adapter the latest showHistoryView created.
     */
    public final void showClearHistoryDialog() {
        if (clearDialog == null) {
            clearDialog = new MessageDialog(this, 1) {//显示是否需要清除历史
                @Override
                public View createContentView() {
                    return null;
                }
            };

            clearDialog.setContentText("确定清空历史搜索吗?");
            clearDialog.setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    historyWords.clear();
                    historyAdapter.notifyDataSetChanged();
                    refreshHistoryVisibility();
                    presenter.onClearHistoryClick();
                    clearDialog.dismiss();
                }
            });
        }
        clearDialog.show();

    }

    /**
     * The history section shows only when historyWords has entries; its title line shows only when
     * hotWords has entries too. Example: 3 history words and 0 hot words give a visible section
     * with the title line gone. It needs showHistoryView to have run, since historyView and
     * historyTitleLine are dereferenced without null checks.
     */
    public final void refreshHistoryVisibility() {
        if (historyWords != null && !historyWords.isEmpty()) {
            historyView.setVisibility(View.VISIBLE);
            if (hotWords != null && !hotWords.isEmpty()) {
                historyTitleLine.setVisibility(View.VISIBLE);
            } else {
                historyTitleLine.setVisibility(View.GONE);
            }
        } else {
            historyView.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates a new hot section on each call and hides its no-result part. The section itself is
     * hidden when hotWords is null or empty, for example on the first build before any words
     * arrive.
     */
    public final View createHotView() {
        hotView = LayoutInflater.from(this).inflate(R.layout.search_hot, null);
        //显示无结果
        hotWordsView = hotView.findViewById(R.id.rl_search_hot);
        noResultView = hotView.findViewById(R.id.ll_search_no_result);
        setNoResultVisibility(View.GONE);

        hotTagCloud = (TagCloudLayout) hotView.findViewById(R.id.search_hot_list);//热门搜索
        hotAdapter = new HotSearchAdapter(this, hotWords);
        hotTagCloud.setAdapter(hotAdapter);
        hotTagCloud.setItemClickListener(this);
        if (hotWords == null || hotWords.isEmpty()) {
            hotView.setVisibility(View.GONE);
        } else {
            hotView.setVisibility(View.VISIBLE);
        }
        return hotView;
    }

    @Override
    public void onHotKeywordsLoaded(List hotKeywords) {
        // Fills historyWords from this list. A null or empty list leaves the current entries
        // unchanged. historyAdapter is null until showHistoryView first runs, hence the check.
        if (hotKeywords != null && !hotKeywords.isEmpty()) {
            historyWords.clear();
            historyWords.addAll(hotKeywords);
            refreshHistoryVisibility();
            if (historyAdapter != null) {
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 搜索结果获取到后显示
     *
     * @param results
     */
    @Override
    public void onResultsLoaded(List results) {
        // Results that arrive after the input was cleared are dropped, so the history panel stays
        // in place.
        if (isInputEmpty()) {
            return;
        }
        clearResultViews();
        // A null or empty list leaves someResults as it was, so the rebuilt list shows the
        // previous entries.
        if (results != null && !results.isEmpty()) {
            someResults.clear();
            someResults.addAll(results);
        }
        // A new RecyclerView is inflated for every result set and added in place of the removed
        // content.
        someList = (RecyclerView) LayoutInflater.from(this).inflate(R.layout.search_some, null);
        someList.setLayoutManager(new LinearLayoutManager(this));
        someAdapter = new SomeAdapter(this, someResults);
        someAdapter.setOnItemClickListener(this);
        someList.setAdapter(someAdapter);
        searchLayout.addView(someList);
        if (someAdapter != null) {
            someAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each remover checks its own view for null, so this can run whatever is currently shown.
     */
    public void clearResultViews() {
        removeHotView();
        removeHistoryView();
        removeSomeList();
        removeFooterView();
        emptyView.setVisibility(View.GONE);
    }

    /**
     * 显示无结果或无网络
     */
    @Override
    public void onHistoryCleared() {
        // Shows the empty state, which is skipped while the input is empty. With a network it
        // shows the no-result message and hides the hot-word block from the latest createHotView;
        // without one it shows the network error.
        if (isInputEmpty()) {
            return;
        }
        clearResultViews();
        if (StringUtils2.isNetworkAvailable(this)) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showEmpty(R.mipmap.default_content, "抱歉,未找到相关内容,试试其他关键字？");
            hotWordsView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showNetworkError();
        }
    }

    @Override
    public void onHistoryLoaded(List histories) {
        // Fills hotWords. In the non-empty branch hotView is used without a null check, so
        // createHotView must already have run. refreshHistoryVisibility likewise needs
        // historyView.
        if (histories != null && !histories.isEmpty()) {
            hotView.setVisibility(View.VISIBLE);
            hotWords.clear();
            hotWords.addAll(histories);
            if (hotAdapter != null) {
                hotAdapter.notifyDataSetChanged();
            }
        } else {
            if (hotView != null) {
                hotView.setVisibility(View.GONE);
            }
        }
        refreshHistoryVisibility();
    }

    @Override
    public void onLoadingStart() {
    }

    @Override
    public void onSearchResult(JSONObject result) {
    }

    @Override
    public void onLoadingEnd() {
        // Rebuilds the whole history and hot panel. onTextChanged2 also calls this when the input
        // becomes empty.
        showHistoryView();
    }

    public void setNoResultVisibility(int visibility) {
        // noResultView exists only after createHotView, so calls made before that do nothing.
        if (noResultView != null)
            noResultView.setVisibility(visibility);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The config decides whether the returned data changed someResults. The adapter is
        // refreshed only on true, and only if a result list has been shown.
        if (searchConfig.onSearchActivityResult(requestCode, resultCode, data, someResults)) {
            if (someAdapter != null) {
                someAdapter.notifyDataSetChanged();
            }
        }
    }

    public final void fillInput(String text) {
        inputView.setText(text);
        // Puts the cursor after the inserted text. text must be non-null.
        inputView.setSelection(text.length());
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, View view, int position, String action) {
        // The position check guards against positions that point past the list after an entry was
        // removed. A null action means a row tap; any other action removes that entry.
        if (historyAdapter.equals(adapter) && position < historyWords.size()) {
            //历史模块点击
            if (action == null) {
                String selected = historyWords.get(position);
                presenter.onHistoryItemClick(selected);
                fillInput(selected);
                //搜索历史
                TalkingDataReporter.trackPageEventRemark("P1013", "搜索", "C1013_03", "搜索框-历史搜索", "CLICK", "", selected);
            } else {
                // The UI updates with the removed word before the presenter is told to drop it.
                String remove = historyWords.remove(position);
                historyAdapter.notifyDataSetChanged();
                refreshHistoryVisibility();
                presenter.remove(remove);
            }
        } else if (someAdapter.equals(adapter)) {
            // The tapped result's position is forwarded to presenter.onSearchTypeChanged.
            presenter.onSearchTypeChanged(position);
            //搜索
            TalkingDataReporter.trackPageEvent("P1013", "搜索", "C1013_0101", "搜索框-搜索-打开详情页", "CLICK");
        }

    }

    /**
     * Removing historyScroll also takes the hot section with it, since both sit inside that scroll
     * view. The history adapter is detached only if the panel was ever built.
     */
    public final void removeHistoryView() {
        if (historyView != null) {
            historyList.setAdapter(null);
        }
        if (historyScroll != null) {
            searchLayout.removeView(historyScroll);
        }
    }

    public final void removeFooterView() {
        if (footerView != null) {
            searchLayout.removeView(footerView);
        }
    }

    /**
     * 热门搜索点击
     *
     * @param position
     */
    @Override
    public void onTagClicked(int position) {
        // position indexes hotWords directly. cleanHelper.onSearchAction runs even when the entry
        // is null.
        String selected = hotWords.get(position);
        if (selected != null) {
            fillInput(selected);
            presenter.onHotSearchClick(selected);
            //热门搜索
            TalkingDataReporter.trackPageEventRemark("P1013", "搜索", "C1013_02", "搜索框-热门搜索", "CLICK", "", selected);
        }
        cleanHelper.onSearchAction();
    }

    public final void removeSomeList() {
        if (someList != null) {
            someList.setAdapter(null);
            searchLayout.removeView(someList);
        }
    }

    /**
     * 移除热搜索
     */
    public final void removeHotView() {
        if (hotView != null) {
            hotTagCloud.setAdapter(null);
            searchLayout.removeView(hotView);
        }
    }

    public boolean isInputEmpty() {
        // Reads the live field text, so callbacks check the input as it is when they run, not as
        // it was when the request started.
        return TextUtils.isEmpty(inputView.getText().toString());
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed, which finishes the activity, so the caller receives
        // RESULT_FINISH.
        setResult(RESULT_FINISH);
        super.onBackPressed();
    }

    @Override
    public void onSearch(String keyWord) {
        //搜索动作
        if (!TextUtils.isEmpty(keyWord)) {
            // The "product_new_list" request type reports the input under a separate page. Every
            // other type uses the default search page.
            if ("product_new_list".equals(searchConfig.requestType)) {
                TalkingDataReporter.trackPageEventRemark("P1085", "产品搜索页面", "W1013_01", "搜索框-输入", "WRITE", "", keyWord);
            } else {
                TalkingDataReporter.trackPageEventRemark("P1013", "搜索", "W1013_01", "搜索框-输入", "WRITE", "", keyWord);
            }
            // The event id is labelId with "01" appended; a labelId of "A5" gives "A501". The
            // title is the config name plus a fixed suffix.
            TalkingDataReporter.collectWithTitle(getString(R.string.event_id_no_resource_sub_node_action), searchConfig.labelId + "01", searchConfig.name + "-搜索框-搜索", keyWord);
            presenter.onSubmit(keyWord);
        }
    }

    @Override
    public void onCancel() {
        // The presenter is cancelled first, then onBackPressed sets RESULT_FINISH and closes the
        // screen.
        presenter.cancel();
        onBackPressed();
    }

    @Override
    public void onTextChanged2(String text) {
        //输入为空时显示历史与热门
        if (TextUtils.isEmpty(text)) {
            onLoadingEnd();
        } else {
            presenter.onInputChanged(text);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the history clear button is registered with this listener, in showHistoryView.
        if (id == R.id.search_history_clean_helper) {
            showClearHistoryDialog();
        }
    }

    @Override
    public PageInfo getPageInfo() {
        return ScreenTrackEnum.SEARCH;
    }

    @Override
    public Map<String, Object> getExtras2() {
        Map<String, Object> params = new HashMap<>();
        // resourceDef may be null, in which case "remark" maps to null.
        params.put("remark", resourceDef);
        return params;
    }

}
