package com.zalberex.fibp.widget.guideview;

import android.view.View;

import app.guide.view.GuideItem;
import app.guide.view.GuideView;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects highlights, settings and listeners for one guide; build() turns them into a GuideView.
 */
public class GuideBuilder {

    public List<GuideItem> highlights;
    public Configuration config;
    public OnGuideListener listener;
    public OnSlideListener slideListener;
    public boolean dismissible;

    public interface OnGuideListener {
        void onShown();
        void onDismiss();
    }

    /**
     * The list starts empty and config starts with the Configuration defaults, so neither is null.
     */
    public GuideBuilder() {
        highlights = new ArrayList<>();
        config = new Configuration();
    }

    public native GuideBuilder setTargetView(View targetView);

    public native GuideBuilder setAlpha(int mAlpha);

    public native GuideBuilder setTextColor(int mTextColor);

    public native GuideBuilder setHighlightRadius(int mHighlightRadius);

    public native GuideBuilder setOnGuideListener(OnGuideListener listener);

    public native GuideBuilder addHighlight(GuideItem item);

    public native GuideView build();

    public interface OnSlideListener {
        public void onSlide(SlideState state);
    }
    /**
     * Direction passed to OnSlideListener.onSlide.
     */
    public enum SlideState{
        UP, DOWN
    }
}
