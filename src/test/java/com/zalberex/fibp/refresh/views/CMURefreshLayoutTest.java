/*
 * Drives a CMURefreshLayout inflated from a layout resource, feeding it the nested-scroll calls
 * its RecyclerView would make and checking its scroll offset, the listener's call counts and the
 * refreshing and loadingMore flags. setUp builds a fresh layout and listener before each test, and
 * the counters are instance fields, so every test starts from zero. A negative scrollY is a pull
 * down past the top and a positive one a push up past the bottom.
 */
package com.zalberex.fibp.refresh.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import com.zalberex.fibp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The list page's pull-to-refresh: a pull is damped and capped, letting go past the header
 * refreshes (past the footer loads more), and once the last page is in no more loads start.
 */
@RunWith(RobolectricTestRunner.class)
public class CMURefreshLayoutTest {

    CMURefreshLayout layout;
    /**
     * Counts the listener's onRefresh calls; loads counts its onLoadMore calls.
     */
    int refreshes;
    int loads;

    @Before
    public void setUp() {
        layout = (CMURefreshLayout) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.fragment_cmu_refresh, null);
        // The listener ignores onRefresh's auto flag; the tests only check how many calls arrive.
        layout.setOnRefreshListener(new CMURefreshLayout.LoadMoreListener() {
            @Override
            public void onRefresh(boolean auto) {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        // The layout is never attached to a window, so it is measured and laid out by hand at 480
        // by 800 pixels before any test reads its header and footer sizes or scrolls it.
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
    }

    @Test
    public void pullIsDampedAndCapped() {
        View list = layout.getRecyclerView();
        // An unconsumed dy of -40 is an overscroll at the top; damping moves the layout by less
        // than that, so the offset lands strictly between 0 and 40.
        layout.onNestedScroll(list, 0, 0, 0, -40);
        int first = -layout.getScrollY();
        assertTrue(first > 0 && first < 40);
        // Two hundred further pulls of 100 pixels, 20,000 pixels undamped, still must not carry
        // the offset past maxPullDistance.
        for (int i = 0; i < 200; i++) {
            layout.onNestedScroll(list, 0, 0, 0, -100);
        }
        assertTrue(-layout.getScrollY() <= layout.maxPullDistance);
    }

    @Test
    public void releasePastHeaderRefreshesUntilFinished() {
        assertTrue(layout.headerHeight > 0);
        // Half the header height is short of the threshold, so this release must not refresh.
        layout.scrollTo(0, -layout.headerHeight / 2);
        layout.onStopNestedScroll(layout.getRecyclerView());
        assertEquals(0, refreshes);

        // One pixel past the full header height is enough for a release to start a refresh.
        layout.scrollTo(0, -layout.headerHeight - 1);
        layout.onStopNestedScroll(layout.getRecyclerView());
        assertEquals(1, refreshes);
        assertTrue(layout.refreshing);
        layout.finishRefresh();
        assertFalse(layout.refreshing);
    }

    @Test
    public void noLoadMoreAfterLastPage() {
        // A positive offset one pixel past the footer height is a push at the bottom, so releasing
        // starts a load.
        layout.scrollTo(0, layout.footerHeight + 1);
        layout.onStopNestedScroll(layout.getRecyclerView());
        assertEquals(1, loads);
        assertTrue(layout.loadingMore);

        layout.finishLoadMoreWithNoMoreData();
        assertFalse(layout.loadingMore);
        // After the no-more-data finish, a direct startLoadMore call is refused and loads stays at
        // 1.
        layout.startLoadMore();
        assertEquals(1, loads);
    }
}
