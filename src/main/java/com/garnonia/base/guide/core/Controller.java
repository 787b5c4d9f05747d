package com.garnonia.base.guide.core;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garnonia.base.guide.model.GuidePage;

/**
 * Shows the builder's first page over the activity's content. A view tagged "guide_message" in
 * the page takes the message given to show (an empty message keeps the layout's text); the
 * page's dismiss views close it, and so does a tap elsewhere when the page allows it. Pages that
 * are not always shown appear once per controller.
 */
public class Controller {
    public static final String MESSAGE_TAG = "guide_message";

    private final Builder builder;
    private FrameLayout overlay;
    private boolean shownOnce;

    public Controller(Builder builder) {
        this.builder = builder;
    }

    public boolean isShowing() {
        return overlay != null && overlay.getParent() != null;
    }

    public void show(String message) {
        Activity activity = builder.getActivity();
        if (activity == null || builder.getPages().isEmpty() || (shownOnce && !builder.isAlwaysShow())) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        GuidePage page = builder.getPages().get(0);
        if (overlay == null) {
            overlay = new FrameLayout(activity);
            overlay.setClickable(true);
            LayoutInflater.from(activity).inflate(page.getLayoutRes(), overlay, true);
            for (int id : page.getClickToDismissIds()) {
                View view = overlay.findViewById(id);
                if (view != null) {
                    view.setOnClickListener(v -> remove());
                }
            }
            if (page.isEverywhereCancelable()) {
                overlay.setOnClickListener(v -> remove());
            }
        }
        View messageView = overlay.findViewWithTag(MESSAGE_TAG);
        if (!TextUtils.isEmpty(message) && messageView instanceof TextView) {
            ((TextView) messageView).setText(message);
        }
        if (overlay.getParent() == null) {
            content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        overlay.bringToFront();
        shownOnce = true;
    }

    public void remove() {
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    public void onDestroy() {
        remove();
        overlay = null;
    }
}
