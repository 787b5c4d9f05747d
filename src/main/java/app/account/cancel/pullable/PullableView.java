package app.account.cancel.pullable;

/** A scrolling view inside a PullToRefreshLayout: says when it may be pulled past its ends. */
public interface PullableView {

    /** At its top: a pull down refreshes. */
    boolean canPullDown();

    /** At its bottom: a pull up loads more. */
    boolean canPullUp();
}
