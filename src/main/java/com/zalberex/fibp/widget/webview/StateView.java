/*
 * Puts a state layer over existing content. inject adds a StateView covering the parent, wrapping
 * it first when needed, and the show methods choose which single child of the layer is visible.
 * The layer starts GONE, so the content shows until showLoading or showRetry, and showContent
 * hides the whole layer again. The loading and retry views are made on first use and reused after
 * that.
 */
package com.zalberex.fibp.widget.webview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * An overlay over a content view that shows one of its states: the content, a loading spinner, or
 * a retry page (a layout of the caller's) whose tap asks the listener to try again.
 */
public class StateView extends FrameLayout {
    public interface OnRetryClickListener {
        void onRetryClick();
    }

    private int retryResource;
    private View loadingView;
    private View retryView;
    private OnRetryClickListener retryClickListener;

    public StateView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    /**
     * Lays a StateView over the parent's children. A parent that stacks its children (a
     * LinearLayout) is first wrapped in a FrameLayout (one with no parent ViewGroup instead has its
     * children moved into a FrameLayout inside it), so the states cover them.
     */
    public static StateView inject(ViewGroup parent) {
        // FrameLayout and RelativeLayout can stack a match-parent child over their other children;
        // any other parent is wrapped first.
        if (!(parent instanceof FrameLayout) && !(parent instanceof android.widget.RelativeLayout)) {
            FrameLayout wrapper = new FrameLayout(parent.getContext());
            if (parent.getParent() instanceof ViewGroup) {
                ViewGroup grand = (ViewGroup) parent.getParent();
                int index = grand.indexOfChild(parent);
                ViewGroup.LayoutParams params = parent.getLayoutParams();
                // A view can have only one parent, so the parent leaves its own parent before
                // going into the wrapper. The wrapper then takes its old index and layout params.
                grand.removeViewAt(index);
                wrapper.addView(parent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                grand.addView(wrapper, index, params);
            } else {
                // Always taking index 0 empties the parent front to back, so the children keep
                // their order in the wrapper.
                while (parent.getChildCount() > 0) {
                    View child = parent.getChildAt(0);
                    parent.removeViewAt(0);
                    wrapper.addView(child);
                }
                parent.addView(wrapper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            parent = wrapper;
        }
        StateView view = new StateView(parent.getContext());
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void setRetryResource(int layoutRes) {
        retryResource = layoutRes;
        // Drops the inflated retry page so that the next showRetry inflates the new layout.
        if (retryView != null) {
            removeView(retryView);
            retryView = null;
        }
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        retryClickListener = listener;
    }

    public void showContent() {
        setVisibility(GONE);
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = new ProgressBar(getContext());
            addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        }
        show(loadingView);
    }

    public void showRetry() {
        // With no layout resource set, showRetry changes nothing, not even the visibility.
        if (retryView == null && retryResource != 0) {
            retryView = LayoutInflater.from(getContext()).inflate(retryResource, this, false);
            retryView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The spinner is shown and a retry requested only when a listener exists;
                    // without one, a tap does nothing.
                    if (retryClickListener != null) {
                        showLoading();
                        retryClickListener.onRetryClick();
                    }
                }
            });
            addView(retryView);
        }
        if (retryView != null) {
            show(retryView);
        }
    }

    private void show(View state) {
        // Every other child, including a state made earlier, is set GONE so that one state shows
        // at a time.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == state ? VISIBLE : GONE);
        }
        setVisibility(VISIBLE);
        // Raises the layer above siblings added after it.
        bringToFront();
    }

    public boolean isShowingRetry() {
        return getVisibility() == VISIBLE && retryView != null && retryView.getVisibility() == VISIBLE;
    }
}
