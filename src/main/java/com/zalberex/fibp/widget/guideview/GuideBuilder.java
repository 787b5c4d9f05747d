/*
 * Collects highlight items, a Configuration and listeners through chained setters, and then hands
 * all of them to a new GuideView in build(). Every setter returns the same builder, so calls can
 * be chained. build() nulls highlights, config and listener afterwards, so all settings must be
 * made before build(), and a builder serves a single build. For example, setTargetView or
 * addHighlight called after build() dereferences a null field.
 */
package com.zalberex.fibp.widget.guideview;

import android.view.View;

import app.guide.view.GuideItem;
import app.guide.view.GuideView;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

    /**
     * Filled by addHighlight in call order, and that order is kept in the array given to the
     * GuideView.
     */
    public List<GuideItem> highlights;
    public Configuration config;
    public OnGuideListener listener;
    public OnSlideListener slideListener;
    public boolean dismissible;

    public interface OnGuideListener {
        void onShown();
        void onDismiss();
    }

    public GuideBuilder() {
        highlights = new ArrayList<>();
        config = new Configuration();
    }

    public GuideBuilder setTargetView(View targetView) {
        config.targetView = targetView;
        return this;
    }

    /** Mask opacity, 0..255. */
    public GuideBuilder setAlpha(int mAlpha) {
        config.maskAlpha = mAlpha;
        return this;
    }

    public GuideBuilder setTextColor(int mTextColor) {
        config.textColor = mTextColor;
        return this;
    }

    public GuideBuilder setHighlightRadius(int mHighlightRadius) {
        config.cornerRadius = mHighlightRadius;
        return this;
    }

    public GuideBuilder setOnGuideListener(OnGuideListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addHighlight(GuideItem item) {
        highlights.add(item);
        return this;
    }

    /** Hands the settings, items and listeners to a new GuideView; the builder lets go of them. */
    public GuideView build() {
        GuideView guideView = new GuideView();
        // toArray with a zero-length array allocates a new array of the right size, so later
        // changes to the list do not reach the view.
        guideView.setItems(highlights.toArray(new GuideItem[0]));
        guideView.setConfiguration(config);
        guideView.setOnGuideListener(listener);
        guideView.setOnSlideListener(slideListener);
        highlights = null;
        config = null;
        listener = null;
        return guideView;
    }

    /**
     * Receives an UP or DOWN SlideState. The builder only passes this listener on to the GuideView
     * in build().
     */
    public interface OnSlideListener {
        public void onSlide(SlideState state);
    }
    public enum SlideState{
        UP, DOWN
    }
}
