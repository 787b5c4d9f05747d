/*
 * Keeps one horizontal LinearLayout as the scroll view's only child and fills it with one tab per
 * title in setTabData. currentTab is the index whose view is marked selected. Taps go through
 * onTabClick, which moves the selection with setCurrentTab and then tells the listener.
 * setCurrentTab itself both marks the tab and scrolls it to the middle.
 */
package com.zalberex.fibp.widget.slidingTagLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.cancel.tab.OnTabSelectListener;

import com.zalberex.fibp.R;

/**
 * A scrolling row of tag tabs, each inflated from a given layout. A tap on another tab makes it
 * current and reports {@link OnTabSelectListener#onTabSelect}; a tap on the current tab drops the
 * selection back to tab 0 and reports {@link OnTabSelectListener#onTabReselect}.
 * {@link #setCurrentTab} only moves the selection.
 */
public class SlidingTagLayout extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private OnTabSelectListener listener;
    private int currentTab;

    public SlidingTagLayout(Context context) {
        this(context, null);
    }

    public SlidingTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces every tab. A tab whose root is not a TextView and that has no tv_tab_title child is
     * added without a title. The current index survives a reload while it is still in range, and
     * otherwise falls back to 0.
     */
    public void setTabData(int tabLayoutId, String[] titles) {
        tabsContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < titles.length; i++) {
            View tab = inflater.inflate(tabLayoutId, tabsContainer, false);
            TextView title = tab instanceof TextView ? (TextView) tab : (TextView) tab.findViewById(R.id.tv_tab_title);
            if (title != null) {
                title.setText(titles[i]);
            }
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            tabsContainer.addView(tab);
        }
        if (currentTab >= titles.length) {
            currentTab = 0;
        }
        updateTabSelection(currentTab);
    }

    public void setTabTitles(int tabLayoutId, String[] titles) {
        setTabData(tabLayoutId, titles);
    }

    private void onTabClick(int position) {
        if (position != currentTab) {
            setCurrentTab(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        } else {
            // A reselect drops the selection to tab 0 before telling the listener, which hears the
            // tapped index. For example, with tab 2 current, a tap on tab 2 selects tab 0 and
            // reports onTabReselect(2).
            setCurrentTab(0);
            if (listener != null) {
                listener.onTabReselect(position);
            }
        }
    }

    public void setCurrentTab(int position) {
        // Out-of-range positions, including any position given before setTabData, are ignored and
        // leave currentTab unchanged.
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        currentTab = position;
        updateTabSelection(position);
        View tab = tabsContainer.getChildAt(position);
        // Scrolls so the tab sits centred, but never past the left edge. A 300 px wide row with a
        // 100 px tab at left 500 scrolls to 500 - 100 = 400.
        smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public View getTabView(int position) {
        return tabsContainer.getChildAt(position);
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
