/*
 * Callbacks for a load-more footer: load requested, load finished, and reset.
 */
package app.refresh.loadmore;

public interface LoadMoreListener {
    void onLoadFinished();

    void reset();

    void onLoadMore();
}
