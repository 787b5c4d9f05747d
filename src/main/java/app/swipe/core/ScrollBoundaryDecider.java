package app.swipe.core;

import android.graphics.PointF;
import android.view.View;

/**
 * Decides whether the content may be pulled at its start or end. touchPoint is the last touch in
 * the content's coordinates (null when unknown).
 */
public abstract class ScrollBoundaryDecider {

    public PointF touchPoint;
    /** When no child is under the touch point, treat the content as scrollable to its end. */
    public boolean assumeChildScrollable = true;

    public abstract boolean canPullAtStart(View scrollableView);

    public abstract boolean canPullAtEnd(View scrollableView);
}
