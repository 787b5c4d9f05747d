package app.shared.core.imagepreview;

import android.app.Activity;
import android.net.Uri;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalberex.fibp.imagewatcher.ImageWatcher;

import java.util.List;

/**
 * Opens the picture viewer over an activity: show() lays an {@link ImageWatcher} over the
 * window's content at the tapped picture; the back key closes it first.
 */
public class ImageWatcherHelper {

    /** A screen that keeps one helper for the pages it hosts. */
    public interface Provider {
        ImageWatcherHelper getImageWatcherHelper();
    }

    private final Activity activity;
    private final PreviewImageLoader loader;
    private PageIndicator pageIndicator;
    private ImageWatcher.OnPictureLongPressListener longPressListener;
    private ImageWatcher watcher;

    private ImageWatcherHelper(Activity activity, PreviewImageLoader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    public static ImageWatcherHelper with(Activity activity, PreviewImageLoader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    public ImageWatcherHelper setPageIndicator(PageIndicator pageIndicator) {
        this.pageIndicator = pageIndicator;
        return this;
    }

    public ImageWatcherHelper setOnPictureLongPressListener(ImageWatcher.OnPictureLongPressListener listener) {
        this.longPressListener = listener;
        return this;
    }

    /** Shows the pictures, starting at the one whose view was tapped. */
    public void show(ImageView tapped, SparseArray<ImageView> imageViews, List<Uri> pictures) {
        int position = 0;
        if (imageViews != null) {
            int index = imageViews.indexOfValue(tapped);
            if (index >= 0) {
                position = imageViews.keyAt(index);
            }
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (watcher == null) {
            watcher = new ImageWatcher(activity);
        }
        watcher.setLoader(loader);
        watcher.setIndexListener(pageIndicator);
        watcher.setOnPictureLongPressListener(longPressListener);
        if (watcher.getParent() == null) {
            content.addView(watcher, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        watcher.show(pictures, position);
    }

    public boolean isShowing() {
        return watcher != null && watcher.getParent() != null;
    }

    /** Closes the viewer when it is open; true when the back press was used for that. */
    public boolean handleBackPressed() {
        if (isShowing()) {
            watcher.dismiss();
            return true;
        }
        return false;
    }
}
