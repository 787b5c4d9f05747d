/*
 * A FrameLayout that shows a message's pictures as up to nine square thumbnails placed by margins,
 * with a "+N" label when there are more. The constructor creates all nine image views and the
 * label once, all hidden. layoutPictures shows, places and loads as many thumbnails as thumbUris
 * holds, and it runs on each size change. Callers fill thumbUris and pictureUris directly, so a
 * change shows only after layoutPictures runs again. A tap reports the thumbnail, the visible
 * views by index and pictureUris to the callback.
 */
package com.zalberex.fibp.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 显示多张图片的布局
 */
public class MessagePicturesLayout extends FrameLayout implements View.OnClickListener {

    public MessagePicturesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Converts 216 dp and 2 dp to pixels, rounded by adding 0.5 before truncating: at density
        // 2.75, 216 dp is 594 px and 2 dp is 6 px.
        imageSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 216, displayMetrics) + 0.5f);
        imageSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, displayMetrics) + 0.5f);
        for (int i = 0; i < 9; ++i) {
            // The nine views exist from the start and are reused; later only their visibility,
            // params and image change.
            ImageView iv = new SquareImageView(context);

            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setVisibility(View.GONE);
            iv.setOnClickListener(this);
            addView(iv);
            imageViews.add(iv);
        }

        overflowText = new TextView(context);
        overflowText.setTextColor(Color.WHITE);
        overflowText.setTextSize(24);
        overflowText.setGravity(Gravity.CENTER);
        // White text on a translucent black cover that lies over the last thumbnail.
        overflowText.setBackgroundColor(0x66000000);
        overflowText.setVisibility(View.GONE);
        // Added after the thumbnails, so it is drawn above them.
        addView(overflowText);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutPictures();
    }

    /**
     * Shows up to nine thumbnails: one alone at imageSize, otherwise a grid of three columns
     * sized to the width; past nine, the last cell carries a "+N" label.
     */
    public final void layoutPictures() {
        // Cleared on each layout, so a view hidden below is never reported as visible.
        visibleImageViews.clear();
        int count = thumbUris == null ? 0 : thumbUris.size();
        hasImages = count > 0;
        int shown = Math.min(count, imageViews.size());
        int width = getWidth();
        // The cell side: a single picture uses imageSize; otherwise it is a third of the width
        // minus two gaps, for example (1080 - 12) / 3 = 356; before the width is known it is a
        // third of imageSize.
        int cell = shown == 1 ? imageSize : (width > 0 ? (width - imageSpacing * 2) / 3 : imageSize / 3);
        for (int i = 0; i < imageViews.size(); i++) {
            ImageView iv = imageViews.get(i);
            if (i >= shown) {
                iv.setVisibility(View.GONE);
                continue;
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(cell, cell);
            // Column i % 3 and row i / 3: index 4 sits in column 1, row 1, one cell plus one gap
            // in from both edges.
            lp.leftMargin = (i % 3) * (cell + imageSpacing);
            lp.topMargin = (i / 3) * (cell + imageSpacing);
            iv.setLayoutParams(lp);
            iv.setVisibility(View.VISIBLE);
            ImageLoader.load(getContext(), thumbUris.get(i).toString(), iv);
            visibleImageViews.put(i, iv);
        }
        // Nine cells shown for 12 pictures puts "+3" on the ninth cell.
        if (count > shown && shown > 0) {
            ImageView last = imageViews.get(shown - 1);
            // The label copies the last cell's size and margins, so it covers exactly that
            // thumbnail.
            overflowText.setLayoutParams(new FrameLayout.LayoutParams((MarginLayoutParams) last.getLayoutParams()));
            overflowText.setText("+" + (count - shown));
            overflowText.setVisibility(View.VISIBLE);
        } else {
            overflowText.setVisibility(View.GONE);
        }
    }

    /** A tap on a thumbnail hands it, the visible ones and the full pictures to the callback. */
    @Override
    public void onClick(View v) {
        if (callback != null && v instanceof ImageView) {
            callback.onImageClick((ImageView) v, visibleImageViews, pictureUris);
        }
    }

    public final FrameLayout.LayoutParams pictureParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    public final List<ImageView> imageViews = new ArrayList<>();
    /**
     * The thumbnails shown now, keyed by index; layoutPictures rebuilds it and the callback
     * receives it.
     */
    public final SparseArray<ImageView> visibleImageViews = new SparseArray<>();
    public final int imageSize;
    public final int imageSpacing;
    public final TextView overflowText;
    /**
     * Loaded into the cells; its size decides how many cells show.
     */
    public List<Uri> thumbUris;
    /**
     * Handed to the callback as given; layout does not read it.
     */
    public List<Uri> pictureUris;


    public void setCallback(OnPictureActionListener callback) {
        this.callback = callback;
    }

    /**
     * True when thumbUris held at least one entry at the last layoutPictures.
     */
    public boolean hasImages;
    public OnPictureActionListener callback;

    public interface OnPictureActionListener {
        void onImageClick(ImageView view, SparseArray<ImageView> imageViews, List<Uri> selectedPictures);

        void onAttachmentClick(String fileName, String url, String contentType);
    }

}
