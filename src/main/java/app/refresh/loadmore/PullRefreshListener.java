/*
 * Callbacks across a pull-to-refresh gesture: start, each move with its distances and State,
 * release, completion and reset.
 */
package app.refresh.loadmore;

import com.zalberex.fibp.refresh.ui.State;

public interface PullRefreshListener {
    void onPullStart();

    void onPullMove(float downY, float moveY, float pullDy, boolean isPulling, State state);

    void onPullRelease();

    void reset();

    void onRefreshComplete();
}
