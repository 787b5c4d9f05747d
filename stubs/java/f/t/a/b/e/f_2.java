/*
 * Stand-in for SmartRefreshLayout 1.1.x (obfuscated package f.t.a.b; not served by any registry),
 * written from the app's implementers: only the members they declare.
 */
package f.t.a.b.e;

/** RefreshFooter. */
public interface f_2 extends h_2 {
    /** setNoMoreData: true when the footer handled it. */
    boolean d(boolean noMoreData);
}
