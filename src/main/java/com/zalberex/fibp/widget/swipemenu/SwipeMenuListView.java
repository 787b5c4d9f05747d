/*
 * Adds swipe-opened actions to a list. A gesture detector sees each touch the list gets, and a
 * leftward, mostly horizontal fling over a data row calls showMenu for that row. showMenu has the
 * menu creator fill a fresh PageEvent, turns its items into a PopupMenu at the row, and sends a
 * pick to the item-click listener.
 */
package com.zalberex.fibp.widget.swipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.core.base.widget.pager.PageEvent;
import app.core.base.widget.pager.ViewPagerListener;

/**
 * A list whose rows offer actions when swiped to the left: the menu creator fills the actions,
 * they show beside the row, and picking one calls the OnMenuItemClickListener with the row's
 * position and the action's index.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, PageEvent menu, int index);
    }

    private ViewPagerListener menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private final GestureDetector gestureDetector;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Rejects a fling with no down event, one more vertical than horizontal so list
                // scrolls never open menus, or one ending right of its start; a swipe from x=400
                // to x=150 passes.
                if (e1 == null || Math.abs(velocityX) <= Math.abs(velocityY) || e2.getX() >= e1.getX()) {
                    return false;
                }
                int position = pointToPosition((int) e1.getX(), (int) e1.getY());
                // The row comes from where the finger went down, and footer rows at the adapter's
                // end never get a menu.
                if (position == INVALID_POSITION || position >= getCount() - getFooterViewsCount()) {
                    return false;
                }
                showMenu(position);
                return true;
            }
        });
    }

    public void setMenuCreator(ViewPagerListener menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    /** Opens the actions of the row at this position, as a swipe does. */
    public void showMenu(final int position) {
        if (menuCreator == null) {
            return;
        }
        final PageEvent menu = new PageEvent(getContext());
        menuCreator.onPageEvent(menu);
        if (menu.getMenuItems().isEmpty()) {
            return;
        }
        // getChildAt counts only visible children, so the position is shifted by the first visible
        // one; an off-screen row gives null and the popup anchors to the list instead.
        View row = getChildAt(position - getFirstVisiblePosition());
        PopupMenu popup = new PopupMenu(getContext(), row != null ? row : this, Gravity.END);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            // Each item's id and order are its index in the menu items, which the listener
            // receives as index.
            popup.getMenu().add(0, i, i, menu.getMenuItems().get(i).title);
        }
        popup.setOnMenuItemClickListener(item -> {
            // The listener is read when an item is picked, so one set after the popup opened still
            // hears it.
            if (menuItemClickListener != null) {
                menuItemClickListener.onMenuItemClick(position, menu, item.getItemId());
            }
            return true;
        });
        popup.show();
    }

    /** Shows this picture and text in place of the list while it has no rows. */
    public void setEmptyText(int imageRes, String text) {
        if (!(getParent() instanceof ViewGroup)) {
            return;
        }
        TextView empty = new TextView(getContext());
        empty.setText(text);
        empty.setGravity(Gravity.CENTER);
        empty.setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
        ViewGroup parent = (ViewGroup) getParent();
        parent.addView(empty, parent.indexOfChild(this) + 1, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setEmptyView(empty);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector's result is ignored and ListView always gets the event as well, so a swipe
        // that opens a menu still gets normal list handling.
        gestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
