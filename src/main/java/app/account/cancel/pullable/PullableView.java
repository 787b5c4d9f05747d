package app.account.cancel.pullable;

/**
 * A view that PullToRefreshLayout can pull: it says when it stands at its top (a pull down may
 * refresh) and at its bottom (a pull up may load more).
 */
public interface PullableView {

    boolean canPullDown();

    boolean canPullUp();
}
