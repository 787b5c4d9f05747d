/*
 * Serves as the viewer's index listener, lazily adding a white label to the watcher and rewriting
 * it on each page change.
 */
package app.shared.core.imagepreview;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalberex.fibp.imagewatcher.ImageWatcher;

/** The "3/9" line at the foot of the picture viewer. */
public class PageIndicator implements ImageWatcher.IndexListener {

    private TextView indexView;

    @Override
    public void onIndexChanged(ImageWatcher watcher, int position, int count) {
        // A new label is made when none exists or the old one sits in another watcher, so one
        // indicator can serve successive viewers.
        if (indexView == null || indexView.getParent() != watcher) {
            indexView = new TextView(watcher.getContext());
            indexView.setTextColor(Color.WHITE);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            // 24 dp in pixels: at density 3 this is 72 px.
            lp.bottomMargin = (int) (24 * watcher.getResources().getDisplayMetrics().density);
            watcher.addView(indexView, lp);
        }
        // Position is zero-based, so position 2 of 9 shows "3/9"; a single picture leaves the
        // label empty.
        indexView.setText(count > 1 ? (position + 1) + "/" + count : "");
    }

    public String getText() {
        return indexView == null ? "" : indexView.getText().toString();
    }
}
