/*
 * Stand-in for SmartRefreshLayout 1.1.x (obfuscated package f.t.a.b; not served by any registry),
 * written from the app's implementers: only the members they declare.
 */
package f.t.a.b.j;

import android.content.res.Resources;

/** SmartUtil: dp to px. */
public final class b_2 {
    private b_2() {
    }

    public static int d(float dp) {
        return (int) (0.5f + dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
