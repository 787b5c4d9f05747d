/*
 * Helpers for the mask. inflate wraps an item's view in MaskView layout params that carry the
 * item's offsets and gravities. getViewRect returns a view's bounds in window coordinates, shifted
 * by a given origin.
 */
package app.guide.view;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalberex.fibp.widget.guideview.MaskView;

public class GuideViews {
    public static View inflate(LayoutInflater inflater, GuideItem item) {
        View view = item.createView(inflater);
        MaskView.LayoutParams params = new MaskView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.offsetX = item.getXOffset();
        params.offsetY = item.getYOffset();
        params.gravity = item.getGravity();
        params.anchorGravity = item.getAnchorGravity();
        view.setLayoutParams(params);
        return view;
    }

    public static Rect getViewRect(View view, int offsetX, int offsetY) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        Rect rect = new Rect();
        // Uses the measured size, so a view that hasn't been measured yet gives a zero-size rect
        // at its position.
        rect.set(location[0], location[1], location[0] + view.getMeasuredWidth(), location[1] + view.getMeasuredHeight());
        // For example, a view at window (100, 300) with an origin of (0, 80) gives a rect starting
        // at (100, 220).
        rect.offset(-offsetX, -offsetY);
        return rect;
    }
}
