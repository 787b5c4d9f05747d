/*
 * Builds the list and tab widgets directly on a bare Activity and checks their callbacks and
 * state: PullToRefreshLayout's refresh and return, BaseQuickAdapter's load-more footer and empty
 * view, and BottomBar's tab selection and centre image. Views are measured and laid out by hand
 * and the main looper is idled, since Robolectric runs posted work only when that looper is
 * advanced.
 */
package com.zalberex.fibp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.core.tab.BottomTabItem;

import com.zalberex.fibp.bottombar.BottomBar;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.widget.refreshLayoutView.PullToRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The list and tab widgets the home screen's pages rest on. */
@RunWith(RobolectricTestRunner.class)
public class ListWidgetsTest {

    /**
     * JUnit makes a new test instance for each method, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void pullToRefreshAsksOnceAndGoesBackWhenDone() {
        PullToRefreshLayout layout = new PullToRefreshLayout(activity);
        layout.addView(new ListView(activity));
        List<String> calls = new ArrayList<>();
        layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout l) {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore(PullToRefreshLayout l) {
                calls.add("more");
            }
        });
        // Starting a refresh must call onRefresh exactly once and never onLoadMore.
        layout.startRefresh();
        assertTrue(layout.isRefreshing);
        assertEquals(Arrays.asList("refresh"), calls);

        // Advancing the looper clock one second runs the delayed work, after which the layout must
        // be back in state 0 and no longer refreshing.
        layout.onPullUp(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(layout.isRefreshing);
        assertEquals(0, layout.state);
    }

    @Test
    public void adapterAsksForTheNextPageAtTheEndUntilTheLastPage() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list, new FrameLayout.LayoutParams(480, 800));
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(android.R.id.text1, item);
            }
        };
        // A one-element array lets the lambda change the count.
        int[] requests = {0};
        adapter.setOnLoadMoreListener(() -> requests[0]++, list);
        list.setAdapter(adapter);
        adapter.setNewData(new ArrayList<>(Arrays.asList("a", "b")));
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        // Laying out two rows reaches the list end, so one request is made; the count 3 is the two
        // rows plus the load-more footer.
        assertEquals(1, requests[0]);
        assertEquals(3, adapter.getItemCount());

        // The last page: the footer says so and no further page is asked for.
        adapter.loadMoreEnd();
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        // After loadMoreEnd the footer stays, so the count is still 3, and a new layout asks for
        // no further page.
        assertEquals(1, requests[0]);
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void aHeaderAddedWhileTheEmptyViewShowsKeepsTheEmptyView() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list, new FrameLayout.LayoutParams(480, 800));
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(android.R.id.text1, item);
            }
        };
        list.setAdapter(adapter);
        adapter.setEmptyView(new android.view.View(activity));
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        adapter.addHeaderView(new android.view.View(activity));   // no header beside the empty view
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        // Only the empty view is laid out, so the list has one child.
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void bottomBarSelectsSilentlyFirstThenReportsTaps() {
        BottomBar bar = new BottomBar(activity, null);
        ArrayList<BottomTabItem> tabs = new ArrayList<>();
        for (String title : new String[]{"home", "product", "find", "me"}) {
            BottomTabItem tab = new BottomTabItem();
            tab.title = title;
            tabs.add(tab);
        }
        bar.setTabs(tabs);
        List<Integer> selected = new ArrayList<>();
        bar.setCallBack(selected::add);
        // Selecting a tab from code must not reach the callback.
        bar.selectTab(0);
        assertTrue(selected.isEmpty());

        bar.items[3].performClick();
        // The callback gets 4 for items[3], so tabs are reported counting from 1; a second tap on
        // the tab already selected reports nothing.
        assertEquals(Arrays.asList(4), selected);
        bar.items[3].performClick();
        assertEquals(Arrays.asList(4), selected);
    }

    @Test
    public void bottomBarShowsItsCenterImage() {
        BottomBar bar = new BottomBar(activity, null);
        bar.setCenterImg("http://127.0.0.1:18080/img/sign-card.png");
        // The centre image is set by work posted to the main looper, so idling it must leave a
        // drawable in place.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(bar.centerImage.getDrawable());
    }
}
