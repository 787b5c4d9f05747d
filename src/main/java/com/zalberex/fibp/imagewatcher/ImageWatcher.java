/*
 * Shows a list of picture addresses, one per page, in a ViewPager that fills a black frame. show
 * copies the list, gives the pager a fresh adapter and jumps to the start page. Each page is an
 * ImageView filled by the Loader set beforehand. A tap on a page closes the viewer, and a long
 * press goes to the long-press listener. The IndexListener hears the start page and every later
 * page change, each time with the picture count.
 */
package com.zalberex.fibp.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen picture viewer laid over a screen: the pictures side by side in a pager on black,
 * starting at the one tapped. A tap closes it; a long press reports the picture.
 */
public class ImageWatcher extends FrameLayout {

    /** Loads one picture into a view. */
    public interface Loader {
        void load(Context context, Uri uri, ImageView view);
    }

    /** Hears the pager's position so an indicator can follow it. */
    public interface IndexListener {
        void onIndexChanged(ImageWatcher watcher, int position, int count);
    }

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView view, Uri uri, int position);
    }

    private final ViewPager pager;
    private final List<Uri> uris = new ArrayList<>();
    private Loader loader;
    private IndexListener indexListener;
    private OnPictureLongPressListener longPressListener;

    public ImageWatcher(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Fires only when the page actually changes. show reports the start page itself.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indexListener != null) {
                    indexListener.onIndexChanged(ImageWatcher.this, position, uris.size());
                }
            }
        });
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    public void setIndexListener(IndexListener indexListener) {
        this.indexListener = indexListener;
    }

    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        this.longPressListener = listener;
    }

    /** Shows the pictures from the given position on. */
    public void show(List<Uri> pictures, int position) {
        // The list is copied, so a later change to the caller's list does not reach the pager. A
        // null list shows nothing.
        uris.clear();
        if (pictures != null) {
            uris.addAll(pictures);
        }
        // A new adapter on each call makes the pager drop the pages of the previous list.
        pager.setAdapter(new Pages());
        // Clamped to a valid page. Position 5 with 3 pictures gives 2, and -1 gives 0. With no
        // pictures, min gives -1 and max turns it into 0.
        int start = Math.max(0, Math.min(position, uris.size() - 1));
        // false jumps to the page without a scroll animation.
        pager.setCurrentItem(start, false);
        // Called here because the pager may not report a page that is already current.
        if (indexListener != null) {
            indexListener.onIndexChanged(this, start, uris.size());
        }
    }

    public int getCurrentPosition() {
        return pager.getCurrentItem();
    }

    public int getCount() {
        return uris.size();
    }

    /** Takes the viewer off the screen it was laid over. */
    public void dismiss() {
        // A viewer that has no parent is left as it is.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return uris.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the ImageView itself, because instantiateItem returns it.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // With no Loader set, the page stays empty.
            if (loader != null) {
                loader.load(container.getContext(), uris.get(position), view);
            }
            // A tap on any page removes the whole viewer, not just that page.
            view.setOnClickListener(v -> dismiss());
            view.setOnLongClickListener(v -> {
                if (longPressListener != null) {
                    longPressListener.onPictureLongPress(view, uris.get(position), position);
                    return true;
                }
                // Without a listener the long press is not consumed.
                return false;
            });
            container.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages the pager no longer keeps are taken off the container, so only pages near the
            // current one exist at any time.
            container.removeView((View) object);
        }
    }
}
