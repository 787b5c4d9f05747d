/*
 * Detects large jumps in the window's visible height by checking the decor view after every global
 * layout pass, and reports them to one listener. The first pass only records a baseline in
 * previousHeight. Later passes compare against it and report changes of more than 200 pixels.
 * stopWatching removes the layout listener so no further callbacks run.
 */
package ui.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightWatcher {
    public View rootView;
    public int previousHeight;
    public KeyboardListener listener;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public interface KeyboardListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }

    public KeyboardHeightWatcher(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                View view = getRootView(KeyboardHeightWatcher.this);
                view.getWindowVisibleDisplayFrame(r);
                int newheight = r.height();
                System.out.println("" + newheight);
                // A zero previousHeight means no baseline yet. The first measured height is stored
                // and nothing is reported.
                if (previousHeight == 0) {
                    previousHeight = newheight;
                    return;
                }
                // 高度没变化，什么也不做
                if (previousHeight == newheight) {
                    return;
                }

                // Example: the height drops from 1800 to 1000, a change of 800 that exceeds 200,
                // so onKeyboardHidden(800) is called and 1000 becomes the new baseline. Changes of
                // 200 or less leave the baseline unchanged, so small steps add up against the old
                // height.
                if (previousHeight - newheight > 200) {
                    if (getListener(KeyboardHeightWatcher.this) != null)
                        getListener(KeyboardHeightWatcher.this).onKeyboardHidden(previousHeight - newheight);
                    previousHeight = newheight;
                    return;
                }
                // The reverse case: from 1000 back to 1800 calls onKeyboardShown(800).
                if (newheight - previousHeight > 200) {
                    if (getListener(KeyboardHeightWatcher.this) != null)
                        getListener(KeyboardHeightWatcher.this).onKeyboardShown(newheight - previousHeight);
                    previousHeight = newheight;
                    return;
                }

            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public static View getRootView(KeyboardHeightWatcher keyboardHeightWatcher) {
        return keyboardHeightWatcher.rootView;
    }

    public static KeyboardListener getListener(KeyboardHeightWatcher watcher) {
        return watcher.listener;
    }

    /**
     * Must be called before the activity goes away; otherwise the listener stays attached to the
     * decor view.
     */
    public void stopWatching() {
        if (rootView != null && layoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }
}
