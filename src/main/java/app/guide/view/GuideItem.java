package app.guide.view;

import android.view.LayoutInflater;
import android.view.View;

/**
 * One view placed on the guide mask. GuideViews.inflate copies its gravity, anchor gravity and
 * offsets into MaskView.LayoutParams.
 */
public interface GuideItem {
    /**
     * create a view for guide
     *
     * @return view
     */
    View createView(LayoutInflater inflater);

    /**
     * the gravity of this view relative to the targetView
     *
     * @return gravity
     */
    int getGravity();

    /**
     * the horizontal offset relative to the anchor gravity
     *
     * @return offset
     */
    int getXOffset();

    /**
     * the vertical offset relative to the anchor gravity
     *
     * @return offset
     */
    int getYOffset();


    /**
     * the anchor gravity the offsets are relative to.
     */
    int getAnchorGravity();
}
