/*
 * Lists news entries from ApiUrls.GRACE_NEWS_URL, asking for fifteen per page, in
 * GraceNewsViewHolder cells. createAdapter ties a CustomAdapter to items. parseResponse clears
 * items on a refresh, hands the JSON object to parseItems to append GraceBroadcastBean rows, then
 * notifies the adapter. It keeps the inherited layout manager and calls onPostCreate once its view
 * exists.
 */
package app.blackboard.list;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.GraceLife.bean.GraceBroadcastBean;
import com.zalberex.fibp.R;
import com.zalberex.fibp.main.search.adapter.CustomAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiUrls;
import demo.grace.GraceNewsViewHolder;
import app.refresh.fragment.RefreshListFragment;
import androidx.collection.ArrayMap;

public class GraceNewsListFragment extends RefreshListFragment {

    /**
     * Stored so parseResponse can notify it; null until createAdapter has run.
     */
    public CustomAdapter newsAdapter;

    /**
     * Same list instance given to the adapter. It is emptied on refresh and grown by parseItems.
     */
    public List<GraceBroadcastBean> items = new ArrayList<>();

    @Override
    public CustomAdapter createAdapter() {
        newsAdapter = new CustomAdapter<>(getContext(), items, R.layout.grace_news_information_item, GraceNewsViewHolder.class);
        return newsAdapter;
    }

    @Override
    public ArrayMap<String, String> createParams(int pageIndex) {
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("type", "1");
        param.put("page", pageIndex + "");
        // Fifteen entries per request; the page number is the caller's index as text, e.g. 2 gives
        // "2".
        param.put("size", "15");
        return param;
    }

    @Override
    public String getUrl() {
        return ApiUrls.GRACE_NEWS_URL;
    }

    @Override
    public boolean parseResponse(String response, boolean loadMore) {
        // Only a refresh discards old rows. Load-more pages are appended after them.
        if (!loadMore) {
            items.clear();
        }
        int size = 0;
        try {
            JSONObject jsonObject = new JSONObject(response);

            size = parseItems(jsonObject);
        } catch (JSONException e) {
            // A reply that is not valid JSON is logged and counts as zero entries, yet the adapter
            // is still notified.
            e.printStackTrace();
        }
        newsAdapter.notifyDataSetChanged();

        // Returns true exactly when parseItems counted zero entries.
        return size == 0;
    }

    /**
     * Returns the length of the content array, read before any bean is built. If the array is
     * absent, length() throws and 0 is returned. If an element breaks the loop, the beans added so
     * far stay and the full length is still returned.
     */
    public final int parseItems(JSONObject object) {
        int scale = 0;
        try {
            JSONArray jsonArray = object.optJSONArray("content");

            scale = jsonArray.length();
            for (int i = 0; i < jsonArray.length(); i++) {

                // Non-object entries, JSON null among them, throw ClassCastException here and stop
                // the loop.
                JSONObject item = (JSONObject) jsonArray.opt(i);
                GraceBroadcastBean itemBean = new GraceBroadcastBean();

                itemBean.setTitle(item.optString("title"));
                itemBean.setAvatarImage(item.optString("avatarImage"));
                itemBean.setDetails(item.optString("details"));
                itemBean.setBrowse(item.optInt("browse"));
                itemBean.setTag(item.optString("tag"));
                itemBean.setLiveId(item.optString("liveId"));
                itemBean.setGiveLike(item.optInt("giveLike"));
                // The same id value is stored as both infoId and id.
                itemBean.setInfoId(item.optString("id"));
                itemBean.setId(item.optString("id"));
                itemBean.setMainPath(item.optString("mainPath"));

                itemBean.setCourseType(item.optString("courseType"));
                itemBean.setIntroduction(item.optString("introduction"));
                itemBean.setJumpDate(item.optString("jumpDate"));
                itemBean.setDateUpdated(item.optLong("dateUpdated"));

                items.add(itemBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return scale;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after super.onViewCreated has returned, so the inherited view setup is complete
        // first.
        onPostCreate();
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, View view, int position, String resourceId) {
    }
}
