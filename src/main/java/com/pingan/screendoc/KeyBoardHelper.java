package com.pingan.screendoc;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a listener when the soft keyboard opens or closes over an activity, judged from how much
 * of the window the visible frame leaves uncovered (more than a quarter covered means open).
 */
public class KeyBoardHelper {
    public interface OnKeyBoardChangeListener {
        void OnKeyBoardChange(boolean isShow, int keyboardHeight);
    }

    private final View root;
    private OnKeyBoardChangeListener listener;
    private boolean shown;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int height = root.getRootView().getHeight();
            int covered = height - visible.bottom;
            boolean nowShown = covered > height / 4;
            if (nowShown != shown) {
                shown = nowShown;
                if (listener != null) {
                    listener.OnKeyBoardChange(nowShown, nowShown ? covered : 0);
                }
            }
        }
    };

    public KeyBoardHelper(Activity activity) {
        root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void setOnKeyBoardChangeListener(OnKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        root.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        listener = null;
    }
}
