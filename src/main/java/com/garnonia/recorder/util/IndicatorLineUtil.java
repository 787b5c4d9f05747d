/*
 * Uses reflection to reach the strip of tab views inside a TabLayout, then gives every tab an
 * equal share of the width with the given left and right margins in dp. PatchDispatcher.dispatch
 * is consulted first and, when handled, replaces the whole method.
 */
package com.garnonia.recorder.util;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.lang.reflect.Field;

/**
 * @Description TabLayout下划线宽度
 */
public class IndicatorLineUtil {

    public static PatchChange changeQuickRedirect;


    public static void setIndicator(final TabLayout tabLayout, final int leftDip, final int rightDip) {
        PatchResult result = PatchDispatcher.dispatch(new Object[]{tabLayout,new Integer(leftDip),new Integer(rightDip)}, null, changeQuickRedirect, true, 5744, new Class[]{TabLayout.class,int.class,int.class}, void.class);
        if(result.handled) {
            return;
        }

        // getDeclaredField searches only the runtime class itself, so for a TabLayout subclass
        // neither field is found and the method returns without changes.
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            // The two field names are tried in order. A missing name only prints a stack trace
            // before the next attempt.
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        if (tabStrip == null) {
            try {
                tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }

        if (tabStrip == null) {
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout linearLayout = null;
        try {
            linearLayout = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Dip values are converted with the system display metrics and truncated by the cast. For
        // example, 10 dp at density 3.0 becomes 30 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View child = linearLayout.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Zero width with weight 1 splits the strip evenly among the tabs. The padding was
            // cleared above so that only these margins set each tab's inset, and each tab's
            // previous layout params are replaced.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
