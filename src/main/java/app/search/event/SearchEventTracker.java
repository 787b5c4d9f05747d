/*
 * Extends the search presenter so that hot-search and history-item clicks are reported to the
 * stats reporter under page P1013, with the tapped keyword as the remark. Every other override
 * only delegates to the superclass.
 */
package app.search.event;

import android.content.Context;

import com.zalberex.fibp.main.search.SearchConfig;

import app.search.SearchPresenter;
import app.search.SearchView;
import app.stats.TalkingDataReporter;

public class SearchEventTracker extends SearchPresenter {

    /**
     * The context and config are also kept in this class's own fields, alongside the copies passed
     * to the superclass.
     */
    public Context context1;
    public SearchConfig config2;

    public SearchEventTracker(Context context, SearchView view, SearchConfig config) {
        super(context, view, config);
        this.context1 = context;
        this.config2 = config;
    }

    @Override
    public void onHotSearchClick(String hotKeyword) {
        // Neither click override calls super, so the base presenter's handling of these clicks
        // does not run.
        TalkingDataReporter.trackPageEventRemark(
                "P1013", "搜索", "C1013_02",
                "搜索框-热门搜索",
                "CLICK", "", hotKeyword
        );

    }

    @Override
    public void onClearHistoryClick() {
        super.onClearHistoryClick();
    }

    @Override
    public void onHistoryItemClick(String history) {
        // The click code C1013_03 and the label tell history clicks apart from hot-search clicks
        // (C1013_02) in the reports.
        TalkingDataReporter.trackPageEventRemark(
                "P1013", "搜索", "C1013_03",
                "搜索框-历史搜索",
                "CLICK", "", history
        );
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void onSearchTypeChanged(int position) {
        super.onSearchTypeChanged(position);
    }

    @Override
    public void onInputChanged(String text) {
        super.onInputChanged(text);
    }

    @Override
    public void remove(String text) {
        super.remove(text);
    }

    @Override
    public void onFocusChanged() {
        super.onFocusChanged();
    }
}
