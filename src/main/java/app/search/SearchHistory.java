/*
 * Keeps search keywords in a named local store, each saved with the time it was added, and reads
 * them back newest first. getHistory turns every stored pair into a HistoryEntry, sorts by time
 * and returns only the keywords. remove and clear drop one or all entries, and every call acts on
 * the store named at construction.
 */
package app.search;

import com.zalberex.fibp.tools.LocalStoreUtils;

import app.log.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**********************************************
 **历史搜索管理
 **********************************************
 */
public class SearchHistory {

    public String storeName;

    public SearchHistory(String storeName) {
        this.storeName = storeName;
    }

    public void clear() {
        LocalStoreUtils.instance.clearAll(storeName);
    }

    public List<String> getHistory() {
        // Each stored pair is a keyword key with a Long time value, as add writes them. An empty
        // or missing store yields null, not an empty list, so callers must check for null.
        Map<?, ?> caches = LocalStoreUtils.instance.getAll(storeName, 3);
        if (caches != null && caches.size() > 0) {
            List<HistoryEntry> list = new ArrayList<>();
            for (Map.Entry<?, ?> entry : caches.entrySet()) {
                HistoryEntry item = new HistoryEntry((String) entry.getKey(), (Long) entry.getValue());
                list.add(item);
            }

            try {
                // Orders by HistoryEntry.compareTo. If sorting throws, the exception is only
                // logged and the list is still returned.
                Collections.sort(list);
            } catch (Exception e) {
                Logger2.logInfo(e.toString());
            }

            List<String> result = new ArrayList<>();
            for (HistoryEntry item : list) {
                String text = HistoryEntry.getKeyword(item);
                result.add(text);
            }
            return result;
        }
        return null;
    }

    public void add(String accepted) {
        if (accepted == null) {
            return;
        }
        // The current time becomes the keyword's value, which getHistory reads back to put the
        // most recent keywords first.
        LocalStoreUtils.instance.saveLong(storeName, accepted, System.currentTimeMillis());
    }


    public void remove(String keyword) {
        if (keyword == null) {
            return;
        }
        LocalStoreUtils.instance.remove(storeName, keyword);
    }

    public static class HistoryEntry implements Comparable<HistoryEntry> {
        public String keyword;
        public long time;

        public HistoryEntry(String cache, long time) {
            this.keyword = cache;
            this.time = time;
        }

        public static String getKeyword(HistoryEntry item) {
            return item.keyword;
        }

        @Override
        public boolean equals(Object object) {
            if (object == null) return false;
            if (object instanceof HistoryEntry) {
                return ((HistoryEntry) object).keyword.equals(keyword);
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            return keyword.hashCode();
        }

        // newest first
        @Override
        public int compareTo(HistoryEntry o) {
            // The arguments are swapped to sort in descending order. For times 100 and 200, the
            // older entry gets Long.compare(200, 100) = 1, so the entry with 200 comes first.
            return Long.compare(o.time, time);
        }
    }

}
