/*
 * Runs the study search screen. It needs a SearchConfig in the launching Intent under
 * "resources_config" and closes at once without one; "resources_def", when present, becomes the
 * input hint. Typing, the keyboard search key and taps on hot or history tags go to a
 * SearchHistoryTracker presenter, which calls back through the SearchView methods here with
 * history, hot words and results. Those callbacks rebuild the children of searchLayout:
 * showHistory shows a scroll view with the hot section above the history section, and
 * onResultsLoaded swaps that for a RecyclerView of SearchEntry rows. The word lists are shared
 * with their adapters, so they are edited in place and the adapters notified.
 */
package com.zalberex.fibp.main.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.main.search.adapter.OnItemClickListener;
import com.zalberex.fibp.main.search.adapter.SomeAdapter;
import com.zalberex.fibp.widget.view.EmptyView;

import app.ui.MessageDialog;
import app.search.HotSearchAdapter;
import app.search.SearchBarController;
import app.search.SearchListener;
import app.search.SearchView;
import app.search.model.SearchEntry;
import app.search.SearchHistoryTracker;
import app.stats.TalkingDataReporter;
import app.track.aop.ScreenLifecycleAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * The caller must put the config extra in the Intent, because onCreate finishes the screen without
 * it.
 */
@Route(path = "/study/search")
public class StudySearchActivity extends CMUBaseActivity implements SearchView, View.OnClickListener, OnItemClickListener,
		TagCloudLayout.TagClickListener, SearchBarController.SearchBarCallback {
	/**
	 * Required search settings from the launching Intent; its requestType decides whether the
	 * presenter's focus hook runs at start.
	 */
	public SearchConfig searchConfig;
	public LinearLayout searchLayout;
	public SearchListener presenter;
	/**
	 * Backs hotAdapter in place; onHistoryLoaded refills it and onTagClicked reads it by tag
	 * position.
	 */
	public List<String> hotWords = new ArrayList<>();

	/**
	 * Backs historyAdapter in place; onHotKeywordsLoaded fills it, and item deletes and the clear
	 * dialog shrink it, each followed by a visibility refresh.
	 */
	public LinkedList<String> historyWords = new LinkedList<>();
	/**
	 * historyView, hotView and noResultView are inflated again on each showHistory call, so they
	 * stay null until the first one.
	 */
	public View historyView, hotView, noResultView, emptyHintView;
	public TagCloudLayout historyTagLayout, hotTagLayout;
	public SomeAdapter resultAdapter;
	public RecyclerView searchResultList;
	/**
	 * Rows shown by resultAdapter; onActivityResult also hands this list to the config, which may
	 * edit it.
	 */
	public List<SearchEntry> resultItems = new ArrayList<>();
	public HotSearchAdapter historyAdapter, hotAdapter;
	public EmptyView emptyView;
	public View hotSearchRoot;

	public ScrollView historyScrollView;

	public String keyword = "";

	/**
	 * Optional default text from the Intent, set as both the hint and the tag of the input.
	 */
	public String resourcesDef;
	public RelativeLayout inputLayout;
	public TextView cancelView;
	public EditText searchInput;
	public static final String TAG = StudySearchActivity.class.getSimpleName();
	public SearchBarController inputHelper;
	public MessageDialog clearDialog;
	public final Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusColor(R.color.white);
		setContentView(R.layout.activity_search);
		showOrHideTitle(false);
		// A missing config extra, or one of another type, leaves searchConfig null, so the screen
		// closes before any view is bound.
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("resources_config")) {
				Serializable object = intent.getSerializableExtra("resources_config");
				if (object != null && object instanceof SearchConfig) {
					searchConfig = (SearchConfig) object;
				}
			}
			if (intent.hasExtra("resources_def")) {
				resourcesDef = intent.getStringExtra("resources_def");
			}
		}
		if (searchConfig == null) {
			finish();
			return;
		}

		emptyView = (EmptyView) findViewById(R.id.empty_view);

		// Built before the views are looked up; onResume replaces it with a new tracker on each
		// resume.
		presenter = new SearchHistoryTracker(this, this, searchConfig);

		searchLayout = (LinearLayout) findViewById(R.id.search_layout);
		inputLayout = (RelativeLayout) findViewById(R.id.search_input_layout);
		cancelView = (TextView) findViewById(R.id.search_cancel);
		searchInput = (EditText) findViewById(R.id.search_input);

		if (resourcesDef != null) {
			searchInput.setHint(resourcesDef);
			searchInput.setTag(resourcesDef);
		}
		cancelView.setTextColor(getResources().getColor(com.zalberex.fibp.R.color.color_99000000));
		// Ties the clean-button layout, the cancel text and the input together, with this activity
		// as the callback.
		inputHelper = new SearchBarController(findViewById(com.zalberex.fibp.R.id.mv_clean_layout), cancelView, searchInput, this);
		// The presenter's focus hook runs once at start for every request type except those of the
		// renewal and record configs.
		if (!searchConfig.requestType.equals(SearchConfig.CONFIG_RENEWAL.requestType)
				&& !searchConfig.requestType.equals(SearchConfig.CONFIG_RECORD.requestType)) {
			presenter.onFocusChanged();
		}
		// The keyboard search key submits the current text, passes it to onInputChanged too, and
		// lets the bar controller finish the search action; any other editor action returns false
		// and gets default handling.
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (EditorInfo.IME_ACTION_SEARCH == actionId) {
					presenter.onSubmit(searchInput.getText().toString());
					presenter.onInputChanged(searchInput.getText().toString());
					inputHelper.onSearchAction();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * onResultsLoaded uses this to drop responses that arrive after the input was cleared.
	 */
	public boolean isInputEmpty() {
		String input = searchInput.getText().toString();
		return TextUtils.isEmpty(input);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		SearchBarController.hideKeyboardIfOutside(ev, inputLayout);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * The null check is needed because noResultView exists only after createHotView has run.
	 */
	public void setNoResultVisibility(int visibility) {
		if (noResultView != null) {
			noResultView.setVisibility(visibility);
		}
	}

	@Override
	public void onDestroy() {
		if (hotTagLayout != null) {
			hotTagLayout.setAdapter(null);
		}
		if (historyTagLayout != null) {
			historyTagLayout.setAdapter(null);
		}
		if (searchResultList != null) {
			searchResultList.setAdapter(null);
		}
		hotWords.clear();
		historyWords.clear();
		resultItems.clear();
		super.onDestroy();
	}

	/**
	 * 关闭界面
	 */
	@Override
	public void onCancel() {
		presenter.cancel();
		onBackPressed();
	}

	/**
	 * Also moves the cursor to the end of the text; text must not be null.
	 */
	public final void setInputText(String text) {
		searchInput.setText(text);
		searchInput.setSelection(text.length());
	}

	@Override
	public void onLoadingStart() {

	}

	@Override
	public void onHistoryCleared() {

	}

	/**
	 * 热门和历史搜索
	 */
	@Override
	public void onLoadingEnd() {
		showHistory();
		if (historyAdapter != null) {
			historyAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onHotKeywordsLoaded(List list) {
		if (list != null && !list.isEmpty()) {
			historyWords.clear();
			historyWords.addAll(list);
			refreshHistoryVisibility();
			if (historyAdapter != null) {
				historyAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 热门搜索
	 */
	@Override
	public void onHistoryLoaded(List list) {
		if (list != null && !list.isEmpty()) {
			hotView.setVisibility(View.VISIBLE);
			hotWords.clear();
			hotWords.addAll(list);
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

	/**
	 * 搜索结果返回
	 */
	@Override
	public void onResultsLoaded(List list) {
		if (isInputEmpty()) { // edit text is empty, no more display result after response
		} else {
			clearResults();
			if (list != null && !list.isEmpty()) {
				resultItems.clear();
				resultItems.addAll(list);
			}

			// A new list view and adapter are made for each response, because removeResultList has
			// detached the previous ones.
			searchResultList = (RecyclerView) LayoutInflater.from(this).inflate(R.layout.search_some, null);
			searchResultList.setLayoutManager(new LinearLayoutManager(this));
			resultAdapter = new SomeAdapter(StudySearchActivity.this, resultItems);
			resultAdapter.setOnItemClickListener(this);
			searchResultList.setAdapter(resultAdapter);
			searchLayout.addView(searchResultList);
			if (resultAdapter != null) {
				resultAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onSearchResult(JSONObject jsonObject) {

	}

	@Override
	public void onItemClick(RecyclerView.Adapter adapter, View view, int position, String w) {
		if (historyAdapter.equals(adapter) && position < historyWords.size()) {
			if (w == null) {
				// This local shadows the keyword field, which stays unchanged.
				String keyword = historyWords.get(position);
				presenter.onHistoryItemClick(keyword);
				setInputText(keyword);
				TalkingDataReporter.trackPageEventRemark("P1013", "搜索", "C1013_03", "搜索框-历史搜索", "CLICK", "",
						keyword);
			} else {
				String history = historyWords.remove(position);
				historyAdapter.notifyDataSetChanged();
				refreshHistoryVisibility();

				// 删除历史搜索
				presenter.remove(history);
			}

		} else if (resultAdapter.equals(adapter)) {
			presenter.onSearchTypeChanged(position);
			TalkingDataReporter.trackPageEvent("P1013", "搜索", "C1013_0101", "搜索框-搜索-打开详情页", "CLICK");
		}
	}

	@Override
    public void onBackPressed() {
        // Result code 222 is set on every back press, including the one made by onCancel, before
        // the base class closes the screen.
        setResult(222);
        super.onBackPressed();
    }

    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_history_clean_helper:
			showClearDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * 热门搜索点击
	 */
	@Override
	public void onTagClicked(int position) {
		String key = hotWords.get(position);
		if (key != null) {
			setInputText(key);
			presenter.onHotSearchClick(key);
			TalkingDataReporter.trackPageEventRemark("P1013", "搜索", "C1013_02", "搜索框-热门搜索", "CLICK", "", key);
		}
		inputHelper.onSearchAction();
	}

	@Override
	public void onSearch(String keyword) {
		if (!TextUtils.isEmpty(keyword)) {
			TalkingDataReporter.trackPageEventRemark("P1013", "搜索", "W1013_01", "搜索框-输入", "WRITE", "", keyword);
			presenter.onSubmit(keyword);
		}
	}

	@Override
	public void onTextChanged2(String keyword) {
		if (TextUtils.isEmpty(keyword)) {
			onLoadingEnd();
		} else {
			presenter.onInputChanged(keyword);
		}
	}

	/**
	 * Takes every panel out of searchLayout and hides emptyView, but keeps the word and result
	 * lists for the next build.
	 */
	public void clearResults() {
		removeHotView();
		removeHistoryView();
		removeResultList();
		removeEmptyHint();
		emptyView.setVisibility(View.GONE);
	}

	/**
	 * historyScrollView also holds the hot section, so removing it takes both sections off the
	 * screen.
	 */
	public final void removeHistoryView() {
		if (historyView != null) {
			historyTagLayout.setAdapter(null);
		}
		if (historyScrollView != null) {
			searchLayout.removeView(historyScrollView);
		}
	}

	public final void removeEmptyHint() {
		if (emptyHintView != null) {
			searchLayout.removeView(emptyHintView);
		}
	}

	public final void removeResultList() {
		if (searchResultList != null) {
			searchResultList.setAdapter(null);
			searchLayout.removeView(searchResultList);
		}
	}

	public final void removeHotView() {
		if (hotView != null) {
			hotTagLayout.setAdapter(null);
			searchLayout.removeView(hotView);
		}
	}

	/**
	 * The dialog is built once and reused. Its negative button empties the history list and
	 * refreshes the tags before it tells the presenter, then closes the dialog.
	 */
	public final void showClearDialog() {
		if (clearDialog == null) {
			clearDialog = new MessageDialog(this, 1) {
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
	 * 历史搜索
	 */
	public final void showHistory() {
		clearResults();
		historyView = LayoutInflater.from(this).inflate(R.layout.study_search_history, null);
		RelativeLayout clearView = (RelativeLayout) historyView.findViewById(R.id.search_history_clean_helper);
		clearView.setOnClickListener(this);
		historyTagLayout = (TagCloudLayout) historyView.findViewById(R.id.search_history_list);
		historyAdapter = new HotSearchAdapter(StudySearchActivity.this, historyWords, true);
		historyTagLayout.setAdapter(historyAdapter);
		historyTagLayout.setItemClickListener(this::onHistoryClicked);
		historyScrollView = new ScrollView(this);
		historyScrollView.setVerticalScrollBarEnabled(false);// 设置是否显示滚动条
		LinearLayout layout = new LinearLayout(StudySearchActivity.this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(createHotView());
		layout.addView(historyView);
		historyScrollView.addView(layout);
		searchLayout.addView(historyScrollView);
		refreshHistoryVisibility();
	}

	/**
	 * Works like a hot tag tap, but for history words: it fills the input, tells the presenter,
	 * reports the tap and finishes the search action.
	 */
	private void onHistoryClicked(int position) {
		String key = historyWords.get(position);
		if (key != null) {
			setInputText(key);
			presenter.onHistoryItemClick(key);
			TalkingDataReporter.trackPageEventRemark("P1013", "搜索", "C1013_03", "搜索框-历史搜索", "CLICK", "", key);
		}
		inputHelper.onSearchAction();
	}

	/**
	 * Inflates a new hot section bound to hotWords and hides its no-result row. The section is
	 * shown only when there are hot words, and hot tag taps reach onTagClicked.
	 */
	public final View createHotView() {
		hotView = LayoutInflater.from(this).inflate(R.layout.study_search_hot, null);
		hotSearchRoot = hotView.findViewById(R.id.rl_search_hot);
		noResultView = hotView.findViewById(R.id.ll_search_no_result);
		setNoResultVisibility(View.GONE);
		hotTagLayout = (TagCloudLayout) hotView.findViewById(R.id.search_hot_list);
		hotAdapter = new HotSearchAdapter(StudySearchActivity.this, hotWords, true);
		hotTagLayout.setAdapter(hotAdapter);
		hotTagLayout.setItemClickListener(StudySearchActivity.this);
		if (hotWords != null && !hotWords.isEmpty()) {
			hotView.setVisibility(View.VISIBLE);
		} else {
			hotView.setVisibility(View.GONE);
		}
		return hotView;
	}

	/**
	 * Uses historyView without a null check, so it must run after showHistory.
	 */
	public final void refreshHistoryVisibility() {
		if (historyWords != null && !historyWords.isEmpty()) {
			historyView.setVisibility(View.VISIBLE);
		} else {
			historyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (searchConfig.onSearchActivityResult(requestCode, resultCode, data, resultItems)) {
			if (resultAdapter != null) {
				resultAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Static join-point description of onResume, built once when the class loads.
	 */
	public static JoinPoint.StaticPart ajc$tjp_0 = null;

	static {
		ajc$preClinit();
	}

	@Override
	public void onResume() {
		JoinPoint aop = Factory.makeJP(ajc$tjp_0, this, this);
		try {
			super.onResume();
			presenter = new SearchHistoryTracker(this, this, searchConfig);
		} finally {
			ScreenLifecycleAspect.getInstance().onActiveIfScreen(aop);
		}
	}
	
	/**
	 * Builds the join-point description that onResume passes to the lifecycle aspect; the static
	 * initializer calls it.
	 */
	public static void ajc$preClinit() {
		Factory factory = new Factory("StudySearchActivity.java", StudySearchActivity.class);
		ajc$tjp_0 = factory.makeSJP(
				"method-execution", factory.makeMethodSig("4", "onResume", "com.zalberex.fibp.main.search.StudySearchActivity", "", "", "", "void"), 178);
	}
}
