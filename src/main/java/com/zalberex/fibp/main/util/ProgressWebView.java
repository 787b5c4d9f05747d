/*
 * WebView with a thin horizontal ProgressBar over its top edge, driven by page-load progress
 * through the ProgressChromeClient the constructor installs, and moved by onScrollChanged. Setting
 * another WebChromeClient on this view replaces that client, so the bar stops updating.
 */
package com.zalberex.fibp.main.util;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView {

    private ProgressBar progressbar;
    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final float density = context.getResources().getDisplayMetrics().density;

        progressbar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        // Bar height is 3 dp rounded to pixels, e.g. density 2.0 gives 3*2+0.5=6.5, cast to 6 px;
        // x and y of 0 place it at the top-left of the content.
        progressbar.setLayoutParams(new LayoutParams(
                LayoutParams.FILL_PARENT, (int) (3.0f * density + 0.5f), 0, 0));
        int[] colors = new int[]{0xFF1E90FF, 0xFF006AB6, 0xFF367BA8};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        // ClipDrawable shows the left-to-right gradient from the left edge in proportion to its
        // level, which ProgressBar sets from the progress value.
        ClipDrawable clipDrawable = new ClipDrawable(gradientDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);

        // Layer 0 is a white track; the same clipDrawable instance fills layers 1 and 2, which the
        // ids below bind to secondary and primary progress.
        Drawable[] progressDrawables = new Drawable[]{
                new ColorDrawable(0xFFffffff),
                clipDrawable, clipDrawable
        };
        LayerDrawable progressLayerDrawable = new LayerDrawable(progressDrawables);
        progressLayerDrawable.setId(0, android.R.id.background);
        progressLayerDrawable.setId(1, android.R.id.secondaryProgress);
        progressLayerDrawable.setId(2, android.R.id.progress);
        progressbar.setProgressDrawable(progressLayerDrawable);
        addView(progressbar);

        setWebChromeClient(new ProgressChromeClient());
    }


    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // keep the progress bar pinned to the visible top while scrolling
        LayoutParams lp = (LayoutParams) progressbar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressbar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public class ProgressChromeClient extends WebChromeClient {
        /**
         * WebView重新加载进度
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any lower value, such as 10 when a new load starts, shows
            // it again before setting progress.
            if (newProgress == 100) {
                progressbar.setVisibility(GONE);
            } else {
                if (progressbar.getVisibility() == GONE) {
                    progressbar.setVisibility(VISIBLE);
                }
                progressbar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

}
