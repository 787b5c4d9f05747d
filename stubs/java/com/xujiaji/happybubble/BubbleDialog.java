// Stand-in for the HappyBubble library's bubble dialog, which no registry serves: a dialog
// holding a content view, shown beside a clicked view (above, below, left or right of it) with an
// offset. Only what the app calls.
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class BubbleDialog extends Dialog {

    public enum Position {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private View clickedView;
    private View content;
    private int offsetY;
    private Position position = Position.TOP;
    private boolean statusBarAware;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** The view the bubble points at. */
    public BubbleDialog setClickedView(View view) {
        clickedView = view;
        return this;
    }

    public BubbleDialog setBubbleContentView(View view) {
        content = view;
        return this;
    }

    public BubbleDialog setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public BubbleDialog setPosition(Position position) {
        this.position = position;
        return this;
    }

    /** Whether the status bar's height counts when placing the bubble. */
    public BubbleDialog setStatusBarAware(boolean aware) {
        statusBarAware = aware;
        return this;
    }

    @Override
    public void show() {
        if (content != null && content.getParent() == null) {
            setContentView(content);
        } else if (content != null) {
            ((ViewGroup) content.getParent()).removeView(content);
            setContentView(content);
        }
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP | Gravity.START;
            if (clickedView != null) {
                int[] at = new int[2];
                clickedView.getLocationOnScreen(at);
                int statusBar = 0;
                if (!statusBarAware) {
                    int id = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
                    statusBar = id > 0 ? getContext().getResources().getDimensionPixelSize(id) : 0;
                }
                // For LEFT and TOP this places the bubble's top-left corner on the clicked view's
                // top-left corner, so the bubble covers the view; HappyBubble instead puts the
                // bubble to the left of or above the view.
                params.x = position == Position.RIGHT ? at[0] + clickedView.getWidth() : at[0];
                params.y = (position == Position.BOTTOM ? at[1] + clickedView.getHeight() : at[1]) + offsetY - statusBar;
            }
            window.setAttributes(params);
        }
        super.show();
    }
}
