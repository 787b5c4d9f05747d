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

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 显示多张图片的布局
 */
public class MessagePicturesLayout extends FrameLayout implements View.OnClickListener {

    public MessagePicturesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 216dp at
        // density 1.5 gives 324.5, which becomes 324.
        imageSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 216, displayMetrics) + 0.5f);
        imageSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, displayMetrics) + 0.5f);
        // Nine views are created up front and hidden, so showing pictures only changes their
        // visibility and never adds views.
        for (int i = 0; i < 9; ++i) {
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
        // The overflow label is added after the images, so it draws on top of them. Its background
        // is translucent black.
        overflowText.setBackgroundColor(0x66000000);
        overflowText.setVisibility(View.GONE);
        addView(overflowText);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Pictures are laid out again on every size change, since their positions depend on the
        // new width.
        super.onSizeChanged(w, h, oldw, oldh);
        layoutPictures();
    }

    public final native void layoutPictures();

    @Override
    public native void onClick(View v);

    public final FrameLayout.LayoutParams pictureParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    public final List<ImageView> imageViews = new ArrayList<>();
    public final SparseArray<ImageView> visibleImageViews = new SparseArray<>();
    public final int imageSize;
    public final int imageSpacing;
    public final TextView overflowText;
    public List<Uri> thumbUris;
    public List<Uri> pictureUris;


    public void setCallback(OnPictureActionListener callback) {
        this.callback = callback;
    }

    public boolean hasImages;
    public OnPictureActionListener callback;

    public interface OnPictureActionListener {
        void onImageClick(ImageView view, SparseArray<ImageView> imageViews, List<Uri> selectedPictures);

        void onAttachmentClick(String fileName, String url, String contentType);
    }

}
