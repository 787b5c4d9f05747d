/*
 * Adds analytics logging to the search presenter. Each search action is reported as an event whose
 * label is the configuration's labelId followed by a fixed suffix, and whose title is the
 * configuration name joined to a fixed action name.
 */
package app.search;

import android.content.Context;

import com.zalberex.fibp.R;
import com.zalberex.fibp.main.search.SearchConfig;

import app.stats.TalkingDataReporter;

public class SearchHistoryTracker extends SearchPresenter {
    public SearchConfig config;
    public Context context;

    public SearchHistoryTracker(Context context, SearchView searchView, SearchConfig searchConfig) {
        super(context, searchView, searchConfig);
        this.context = context;
        this.config = searchConfig;
    }

    /**
     * Hot-keyword clicks and history-item clicks are only logged here; these two overrides do not
     * call the superclass.
     */
    @Override
    public void onHotSearchClick(String keyword) {
        sendLog(this.config.labelId + "03", "搜索-热搜", keyword);
    }

    @Override
    public void onHistoryItemClick(String keyword) {
        sendLog(this.config.labelId + "0401", "搜索-历史搜索-内容", keyword);
    }

    @Override
    public void onClearHistoryClick() {
        super.onClearHistoryClick();
        sendLog(this.config.labelId + "0403", "搜索-历史搜索-清空全部", "");
    }

    @Override
    public void cancel() {
        // This event is logged before delegating, whereas clearing and removing log after the
        // superclass has run.
        sendLog(this.config.labelId + "02", "搜索框-取消", "");
        super.cancel();
    }

    @Override
    public void remove(String key) {
        super.remove(key);
        sendLog(this.config.labelId + "0402", "搜索-历史搜索-清空内容", key);
    }

    @Override
    public void onSearchTypeChanged(int type) {
        super.onSearchTypeChanged(type);
    }

    @Override
    public void onInputChanged(String input) {
        super.onInputChanged(input);
    }

    @Override
    public void onFocusChanged() {
        super.onFocusChanged();
    }

    /**
     * Example: config name "A" and eidName "B" give the title "A-B". Every event uses the same
     * event id, read from the string resources.
     */
    public final void sendLog(String alter, String eidName, String note) {
        TalkingDataReporter.collectWithTitle(this.context.getString(R.string.event_id_no_resource_sub_node_action), alter, this.config.name + "-" + eidName, note);
    }
}
