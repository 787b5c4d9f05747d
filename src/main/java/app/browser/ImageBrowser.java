/*
 * Shows a list of pictures in a full-screen Dialog that holds a ViewPager. The adapter is refilled
 * on each show and makes one page per picture through the requester. Tapping a page dismisses the
 * dialog.
 */
package app.browser;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * A full-screen browser of pictures (the RN pages' "view large image"): swipes between them,
 * starts at the one tapped, closes on a tap.
 */
public class ImageBrowser {

    /** A screen that keeps its own browser. */
    public interface Host {
        ImageBrowser getImageBrowser();
    }

    public final Activity activity;
    public final AacRequester requester;
    public ImageBrowserAdapter adapter = new ImageBrowserAdapter();
    public Dialog dialog;

    public ImageBrowser(Activity activity, AacRequester requester) {
        this.activity = activity;
        this.requester = requester;
    }

    public static ImageBrowser create(Activity activity, AacRequester requester) {
        return new ImageBrowser(activity, requester);
    }

    /**
     * Must be called before show, which fills whichever adapter is set; returns this so calls can
     * be chained.
     */
    public ImageBrowser withAdapter(ImageBrowserAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public void show(List<Object> images, int position) {
        // Nothing opens on a finishing activity or for an empty list.
        if (activity.isFinishing() || images.isEmpty()) {
            return;
        }
        // The adapter is reused, so the previous list is cleared first.
        adapter.images.clear();
        adapter.images.addAll(images);
        adapter.requester = requester;
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Reads the dialog field at tap time, so a tap closes the latest dialog.
        adapter.onTap = v -> dialog.dismiss();
        ViewPager pager = new ViewPager(activity);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(adapter);
        // Clamped into range after setAdapter: position 5 with 3 pictures opens page 2, and -1
        // opens page 0.
        pager.setCurrentItem(Math.max(0, Math.min(position, images.size() - 1)));
        dialog.setContentView(pager);
        dialog.show();
    }
}
