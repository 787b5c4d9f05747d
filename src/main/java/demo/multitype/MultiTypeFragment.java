/*
 * Shows one three-column grid that mixes three kinds of row. createAdapter registers a MultiConfig
 * per view type, 1111, 2222 and 3333, each giving a layout, an integer setting and a holder class.
 * parseResponse rebuilds items from the instrument JSON: one TitleItem per tool section, followed
 * by ModelItem or CardItem rows chosen by the section's layout code. It then notifies the adapter.
 */
package demo.multitype;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.information.bean.InstrumentMainBean;
import com.zalberex.fibp.main.search.adapter.CustomAdapter;
import com.zalberex.fibp.main.search.adapter.IMultiType;
import com.zalberex.fibp.main.search.adapter.MultiConfig;
import com.zalberex.fibp.main.search.adapter.MultiTypeAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiUrls;
import app.information.adapter.GreetingCardViewHolder;
import app.refresh.fragment.RefreshListFragment;
import androidx.collection.ArrayMap;

public class MultiTypeFragment extends RefreshListFragment {

    public MultiTypeAdapter multiTypeAdapter;

    public List<IMultiType> items = new ArrayList<>();

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Three columns per row.
        return new GridLayoutManager(getContext(), 3);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        updatePullUp(false);
        onPostCreate();
    }

    @Override
    public CustomAdapter createAdapter() {
        SparseArray<MultiConfig> config = new SparseArray<>();
        // The keys have to match what TitleItem, ModelItem and CardItem return from
        // getItemViewType.
        config.put(1111, new MultiConfig(R.layout.test_titke, 3, TitleViewHolder.class));
        config.put(2222, new MultiConfig(R.layout.instrument_production_item, 3, ImageTextViewHolder.class));
        config.put(3333, new MultiConfig(R.layout.item_grid_greeting_card2, 1, GreetingCardViewHolder.class));

        multiTypeAdapter = new MultiTypeAdapter(getContext(), items, config);
        return multiTypeAdapter;
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, View view, int position, String resourceId) {
        String message = "onItemClick: " + position;
        multiTypeAdapter.getItemViewType(position);
    }

    @Override
    public ArrayMap<String, String> createParams(int pageIndex) {
        // Sends no parameters, so the page index does not change the request.
        ArrayMap<String, String> param = new ArrayMap<>();

        return param;
    }

    @Override
    public String getUrl() {
        return ApiUrls.INSTRUMENT_MAIN_URL;
    }

    @Override
    public boolean parseResponse(String response, boolean loadMore) {
        // Cleared on every response, load-more included, so items holds only the latest reply.
        items.clear();

        // Malformed JSON makes Gson throw here uncaught, and a null content list makes the loop
        // throw NullPointerException.
        InstrumentMainBean result = new Gson().fromJson(response, InstrumentMainBean.class);
        for (InstrumentMainBean.contentBean content : result.getContent()) {
            List<InstrumentMainBean.contentBean.modelsBean> models = content.getModels();
            // Sections without models are skipped whole, so they get no title row either.
            if (models == null || models.isEmpty()) {
                continue;
            }
            String toolName = content.getToolName();
            String layout = content.getLayout();

            TitleItem titleItem = new TitleItem(toolName);
            items.add(titleItem);

            for (InstrumentMainBean.contentBean.modelsBean model : models) {
                // Layout "1" makes ModelItem rows and "2" makes CardItem rows; any other code
                // keeps the title but adds no rows. Example: layout "2" with 3 models adds one
                // title and 3 cards.
                if ("1".equals(layout)) {
                    ModelItem modelItem = new ModelItem(model);
                    items.add(modelItem);
                } else if ("2".equals(layout)) {
                    IMultiType cardItem = new CardItem(model);
                    items.add(cardItem);
                }
            }
        }

        multiTypeAdapter.notifyDataSetChanged();
        // Returns true no matter how many rows were built.
        return true;
    }

}
