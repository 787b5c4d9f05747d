/*
 * Hosts four tappable BottomBarItem tabs and a centre image, all inflated from one layout, and
 * keeps at most one tab selected. A tap, or selectTab through performClick, reaches onClick.
 * onClick unselects the previous tab, reads the new index from the tab's tag and selects the new
 * tab. setTabs must supply each tab's data before any selection, because select and unselect read
 * it.
 */
package com.zalberex.fibp.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalberex.fibp.R;

import com.bumptech.glide.Glide;
import app.common.core.tab.BottomTabItem;

import java.util.ArrayList;

public class BottomBar extends ConstraintLayout implements View.OnClickListener {
    public BottomBarItem[] items;
    public BottomBarItem selectedItem;
    public BottomBarCallBack callBack;
    public int currentIndex = 0;
    public boolean selected = false;
    public ImageView centerImage;

    public BottomBar(Context context) {
        super(context);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor, the one used for XML inflation, builds the children; the
        // one-argument constructor leaves items null.
        initItems(context);
    }

    public final void initItems(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.view_bottom_bar, this, true);
        // Index i here is the index that selectTab, showRedPoint, hideRedPoint and setTabs all
        // use.
        items = new BottomBarItem[4];
        items[0] = root.findViewById(R.id.tag);
        items[1] = root.findViewById(R.id.tag1);
        items[2] = root.findViewById(R.id.tag3);
        items[3] = root.findViewById(R.id.tag4);
        centerImage = root.findViewById(R.id.center_img);
        for (int i = 0; i < items.length; i++) {
            items[i].setOnClickListener(this);
        }
    }

    public void selectTab(int tabIndex) {
        if (selected) {
            items[tabIndex].performClick();
        } else {
            items[tabIndex].performClick();
        }
    }

    public void onTabUnselected(int position) {
    }

    public void onTabReselected(int position) {
    }

    @Override
    public void onClick(View v) {
        if (v == selectedItem) {
            return;
        }
        if (selectedItem != null) {
            selectedItem.unselect();
        }
        BottomBarItem item = (BottomBarItem) v;
        selectedItem = item;
        // The tag must be a decimal string such as "2", or parseInt throws NumberFormatException;
        // the callback receives this value, not the array position.
        currentIndex= Integer.parseInt(item.getTag().toString());
        item.select();
        // the callback is only notified once the bar has been marked as selected
        if (null!=callBack && (selected)){
            callBack.onTabSelected(currentIndex);
        }
        selected=true;
    }

    public void setCallBack(BottomBarCallBack callBack) {
        this.callBack = callBack;
    }

    public interface BottomBarCallBack{
        public void onTabSelected(int currentIndex);
    }

    public void setCenterImg(String centerImg){
        Glide.with(getContext()).load(centerImg).placeholder(R.drawable.ic_bottom_center).into(centerImage);
    }

    /**
     * Only stores the flag that onClick checks before notifying; super is not called, so the
     * View's own selected state is left as it was.
     */
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The badge dot on the tab at this index of items. */
    public void showRedPoint(int index) {
        items[index].pointView.setVisibility(VISIBLE);
    }

    public void hideRedPoint(int index) {
        items[index].pointView.setVisibility(GONE);
    }

    /**
     * shareStyles needs at least four entries or get throws IndexOutOfBoundsException; entry i
     * goes to items[i] and any extra entries are ignored.
     */
    public void setTabs( ArrayList<BottomTabItem> shareStyles) {
        for (int i = 0; i < items.length; i++) {
            items[i].setBottomBarItemBean(shareStyles.get(i));
        }
    }
}
