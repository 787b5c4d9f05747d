package com.garnonia.base.guide.core;

import android.app.Activity;

import com.garnonia.base.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/** The guide pages for one activity, and whether they show every time or only once. */
public class Builder {
    private Activity activity;
    private boolean alwaysShow;
    private final List<GuidePage> pages = new ArrayList<>();

    public Builder(Activity activity) {
        this.activity = activity;
    }

    public Builder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isAlwaysShow() {
        return alwaysShow;
    }

    public List<GuidePage> getPages() {
        return pages;
    }

    public void onDestroy() {
        activity = null;
        pages.clear();
    }
}
