/*
 * Tests FilterAdapter on a real RecyclerView. Groups parsed from JSON with Gson are bound to the
 * adapter, and the list is measured and laid out by hand at 800 by 2000, so every row exists as a
 * child with its tag views in mFloatLayout. Clicks on those tag views add or remove tag ids in
 * getSelectedTagIds, which groups them by tag type as an integer and keeps them in click order.
 * The second test rebinds the row and checks that its tag views are rebuilt once, with the
 * selection intact.
 */
package com.zalberex.fibp.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalberex.fibp.R;
import com.zalberex.fibp.circle.adapter.FilterAdapter;
import com.zalberex.fibp.customercenter.bean.FilterTagBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The circle filter drawer: tags chosen per tag type, and reset. */
@RunWith(RobolectricTestRunner.class)
public class FilterAdapterTest {

    @Test
    public void tagsAreCollectedPerTypeAndResetClearsThem() {
        // A plain Activity is enough to host the list; no screen of the app is involved.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The second group's tag type "x" is not a number, which is how the fallback key is
        // tested.
        List<FilterTagBean> groups = new Gson().fromJson(
                "[{\"tagType\":\"2\",\"tagTypeName\":\"险种\",\"tagList\":[{\"tagId\":\"a\",\"tagName\":\"寿险\"},{\"tagId\":\"b\",\"tagName\":\"健康\"}]},"
                        + "{\"tagType\":\"x\",\"tagTypeName\":\"其他\",\"tagList\":[{\"tagId\":\"c\",\"tagName\":\"节日\"}]}]",
                new TypeToken<List<FilterTagBean>>() {}.getType());
        FilterAdapter adapter = new FilterAdapter(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list, new ViewGroup.LayoutParams(800, 2000));
        // The adapter is bound to the list before the data is set, so the new data is laid out
        // into this list.
        adapter.bindToRecyclerView(list);
        adapter.setNewData(groups);
        // Without a manual measure and layout the RecyclerView creates no children, and getChildAt
        // would return null.
        list.measure(800, 2000);
        list.layout(0, 0, 800, 2000);

        ViewGroup first = list.getChildAt(0).findViewById(R.id.mFloatLayout);
        ViewGroup second = list.getChildAt(1).findViewById(R.id.mFloatLayout);
        assertEquals("险种", ((TextView) list.getChildAt(0).findViewById(R.id.tv_tag_name)).getText().toString());
        assertEquals(2, first.getChildCount());

        // The order of clicks matters: b and then a gives ["b", "a"], so ids are kept in the order
        // they were picked, not in list order.
        first.getChildAt(1).performClick();
        first.getChildAt(0).performClick();
        second.getChildAt(0).performClick();
        assertEquals(Arrays.asList("b", "a"), adapter.getSelectedTagIds().get(2));
        // a tag type that is no number is kept under 0
        assertEquals(Arrays.asList("c"), adapter.getSelectedTagIds().get(0));
        // A picked tag's view is marked as selected, besides its id being stored.
        assertTrue(first.getChildAt(1).isSelected());

        // A second click on a picked tag removes it: ["b", "a"] becomes ["a"].
        first.getChildAt(1).performClick();
        assertEquals(Arrays.asList("a"), adapter.getSelectedTagIds().get(2));

        // reset empties the whole map, not only its lists, and clears the selected state on every
        // row's views.
        adapter.reset();
        assertEquals(0, adapter.getSelectedTagIds().size());
        assertFalse(first.getChildAt(0).isSelected());
        assertFalse(second.getChildAt(0).isSelected());
    }

    @Test
    public void aRowBoundAgainShowsItsTagsOnceWithTheirSelection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<FilterTagBean> groups = new Gson().fromJson(
                "[{\"tagType\":\"2\",\"tagTypeName\":\"险种\",\"tagList\":[{\"tagId\":\"a\",\"tagName\":\"寿险\"},{\"tagId\":\"b\",\"tagName\":\"健康\"}]}]",
                new TypeToken<List<FilterTagBean>>() {}.getType());
        FilterAdapter adapter = new FilterAdapter(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list, new ViewGroup.LayoutParams(800, 2000));
        adapter.bindToRecyclerView(list);
        adapter.setNewData(groups);
        list.measure(800, 2000);
        list.layout(0, 0, 800, 2000);
        ((ViewGroup) list.getChildAt(0).findViewById(R.id.mFloatLayout)).getChildAt(1).performClick();

        // After the rebind the list must be measured and laid out again for the rebound row to
        // show.
        adapter.notifyDataSetChanged();   // the row is bound again
        list.measure(800, 2000);
        list.layout(0, 0, 800, 2000);
        ViewGroup tags = list.getChildAt(0).findViewById(R.id.mFloatLayout);
        // Two children means the rebind did not add the tags a second time, which would give four.
        assertEquals(2, tags.getChildCount());
        assertFalse(tags.getChildAt(0).isSelected());
        assertTrue(tags.getChildAt(1).isSelected());
    }
}
