/*
 * Stand-in for SmartRefreshLayout 1.1.x (obfuscated package f.t.a.b; not served by any registry),
 * written from the app's implementers: only the members they declare.
 */
package f.t.a.b.e;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/** RefreshInternal: what the layout asks of a header or footer. */
public interface h_2 {
    View getView();

    f.t.a.b.f.b_2 getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** onInitialized */
    void n(i_2 kernel, int height, int extendHeight);

    /** onMoving */
    void o(boolean isDragging, float percent, int offset, int height, int extendHeight);

    /** onReleased */
    void b(j_2 layout, int height, int extendHeight);

    /** onHorizontalDrag */
    void f(float percent, int offset, int offsetMax);

    /** onStartAnimator */
    void j(j_2 layout, int height, int extendHeight);

    /** isSupportHorizontalDrag */
    boolean i();

    /** onFinish: milliseconds to keep the finished state shown. */
    int h(j_2 layout, boolean success);

    /** onStateChanged */
    void a(j_2 layout, RefreshState oldState, RefreshState newState);
}
