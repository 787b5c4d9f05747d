package com.zalberex.fibp.widget;

import java.util.TimerTask;

//自动轮播自定义任务
public class AutoScrollTask extends TimerTask {

    /**
     * The gallery this task acts on, fixed at construction.
     */
    public final BannerGallery gallery;

    public AutoScrollTask(BannerGallery gallery) {
        this.gallery = gallery;
    }

    /** Asks the gallery's handler (on the main thread) for the next picture. */
    @Override
    public void run() {
        gallery.handler.sendEmptyMessage(1);
    }
}
