/*
 * Shows news entries from ApiUrls.GRACE_NEWS_URL as a two-column grid of GraceNewsViewHolder
 * cells. The overrides fill in a paged refresh list. createAdapter binds a CustomAdapter to the
 * items list, and createParams builds the query for a page. parseResponse turns each JSON reply
 * into GraceBroadcastBean objects appended to that same list, then notifies the adapter.
 */
package app.blackboard.list;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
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

public class GraceNewsFragment extends RefreshListFragment {

    public CustomAdapter newsAdapter;

    /**
     * Rows handed to the adapter. Cleared when a first-page response arrives; appended to on
     * load-more.
     */
    public List<GraceBroadcastBean> items = new ArrayList<>();

    @Override
    public CustomAdapter createAdapter() {
        // Also kept in newsAdapter because parseResponse calls notifyDataSetChanged on it, so
        // createAdapter has to run before any response is parsed.
        newsAdapter = new CustomAdapter<>(getContext(), items, R.layout.grace_news_information_item, GraceNewsViewHolder.class);
        return newsAdapter;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // A span count of 2 puts two cards side by side.
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, View view, int position, String resourceId) {
    }

    @Override
    public ArrayMap<String, String> createParams(int pageIndex) {
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("type", "1");
        // The page index becomes a string by concatenation, e.g. page 0 gives "0". size 5 asks for
        // five entries, and type is fixed at 1.
        param.put("page", pageIndex + "");
        param.put("size", "5");
        return param;
    }

    @Override
    public String getUrl() {
        return ApiUrls.GRACE_NEWS_URL;
    }

    @Override
    public boolean parseResponse(String response, boolean loadMore) {
        // A response that is not load-more replaces the list, so old rows are dropped first. A
        // load-more response keeps them and appends.
        if (!loadMore) {
            items.clear();
        }
        int size = 0;
        try {
            JSONObject jsonObject = new JSONObject(response);

            size = parseItems(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        newsAdapter.notifyDataSetChanged();

        // True when the reply held no entries: an empty content array gives 0 and true, and a
        // five-entry page gives false.
        return size == 0;
    }

    /**
     * Appends one bean per element of content and returns that array's length. Any exception is
     * caught and logged. A missing content array makes optJSONArray return null, so length()
     * throws and 0 is returned. A failure inside the loop happens after scale was set, so the full
     * length is still returned even though fewer beans were added.
     */
    public final int parseItems(JSONObject object) {
        int scale = 0;
        try {
            JSONArray jsonArray = object.optJSONArray("content");

            scale = jsonArray.length();
            for (int i = 0; i < jsonArray.length(); i++) {

                // opt returns the raw element. A non-object entry, including JSON null, fails this
                // cast with ClassCastException and ends the loop.
                JSONObject item = (JSONObject) jsonArray.opt(i);
                GraceBroadcastBean itemBean = new GraceBroadcastBean();

                // The opt getters do not throw on a missing key. They fall back to an empty string
                // or 0.
                itemBean.setTitle(item.optString("title"));
                itemBean.setAvatarImage(item.optString("avatarImage"));
                itemBean.setDetails(item.optString("details"));
                itemBean.setBrowse(item.optInt("browse"));
                itemBean.setTag(item.optString("tag"));
                itemBean.setLiveId(item.optString("liveId"));
                itemBean.setGiveLike(item.optInt("giveLike"));
                // The server's id fills both infoId and id.
                itemBean.setInfoId(item.optString("id"));
                itemBean.setId(item.optString("id"));
                itemBean.setMainPath(item.optString("mainPath"));

                itemBean.setCourseType(item.optString("courseType"));
                itemBean.setIntroduction(item.optString("introduction"));
                itemBean.setJumpDate(item.optString("jumpDate"));
                // Read as a long; GraceNewsViewHolder formats it into a date for display.
                itemBean.setDateUpdated(item.optLong("dateUpdated"));

                items.add(itemBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return scale;
    }


}
