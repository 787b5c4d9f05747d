/*
 * A vertical LinearLayout that shows a list of image URLs as one large picture or as rows of up to
 * three, and reports taps with the position and all image views. setList stores the list, sizes
 * the items from containerWidth when that is above zero, and rebuilds the children with
 * buildImages. onMeasure then sets the height from the row count. containerWidth must be set
 * before setList, because the layout params are made only inside setList. Left at 0, it makes the
 * images keep the default params and the view measures to its spec.
 */
package com.zalberex.fibp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 多图控件
 */
public class MultiImageView extends LinearLayout {
    /**
     * Set from the list's size by buildImages.
     */
    public int totalCount; // 全部图片的数量
    public int rowCount; // 竖行数量
    /**
     * Indexed by list position, filled by createImageView and passed to the click listener.
     */
    public ImageView[] imageViews;
    public int containerWidth = 0; // 控件宽度
    public List<String> imageUrls = new ArrayList<>();
    public int itemWidth = 0; // 每一张配图的宽度
    /**
     * Two thirds of containerWidth, used as the height of a single-row layout in onMeasure.
     */
    public int itemHeight; // 每一张配图的高度
    public int itemSpacing = 10; // 图片间的空隙一般是10px
    public int columnCount = 3;// 最多的列数是3列
    /**
     * Made by layoutImagesByWidth; null until containerWidth is set and setList runs.
     */
    public LinearLayout.LayoutParams singleImageParams, doubleImageParams, multiImageParams;
    public Context context;

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MultiImageView(Context context) {
        super(context);
        this.context = context;
    }

    public static OnItemClickListener2 getItemClickListener(MultiImageView view) {
        return view.itemClickListener;
    }

    public static ImageView[] getImageViews(MultiImageView view) {
        return view.imageViews;
    }

    /**
     * 设置配图资源
     *
     * @param imageUrls
     */
    public void setList(List<String> imageUrls) throws IllegalArgumentException {
        if (imageUrls == null) {
            throw new IllegalArgumentException("imageList is null...");
        }
        this.imageUrls = imageUrls;
        // A new array on each call, so the listener gets the views of the latest list.
        this.imageViews = new ImageView[imageUrls.size()];
        if (this.containerWidth > 0) {
            // Three columns with two gaps: a width of 1000 gives (1000 - 20) / 3 = 326 per item,
            // and itemHeight is 1000 * 2 / 3 = 666.
            this.itemWidth = (containerWidth - itemSpacing * 2) / 3;
            this.itemHeight = containerWidth * 2 / 3;
            // The params must exist before buildImages, which reads them.
            layoutImagesByWidth();
        }
        buildImages();

    }

    /**
     * Lays the images out: one alone at full width, otherwise rows of up to three columns (two
     * images side by side use the wide "double" size).
     */
    public final void buildImages() {
        setOrientation(VERTICAL);
        // Removing every old child first means calling again never adds the images twice.
        removeAllViews();
        totalCount = imageUrls.size();
        if (totalCount == 0) {
            rowCount = 0;
            return;
        }
        if (totalCount == 1) {
            rowCount = 1;
            ImageView imageView = createImageView(0, true);
            if (singleImageParams != null) {
                imageView.setLayoutParams(singleImageParams);
            }
            addView(imageView);
            return;
        }
        rowCount = calculateRowCount(totalCount);
        // Two images use the double params, whose height is three fifths of itemWidth; three or
        // more use the square multi params.
        LinearLayout.LayoutParams itemParams = totalCount == 2 ? doubleImageParams : multiImageParams;
        for (int row = 0; row < rowCount; row++) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(HORIZONTAL);
            // Each row after the first is pushed down by itemSpacing through its top padding.
            rowLayout.setPadding(0, row == 0 ? 0 : itemSpacing, 0, 0);
            // With seven images, row 1 holds positions 3 to 5 and row 2 holds only position 6.
            int start = row * columnCount;
            int end = Math.min(start + columnCount, totalCount);
            for (int position = start; position < end; position++) {
                ImageView imageView = createImageView(position, false);
                if (itemParams != null) {
                    imageView.setLayoutParams(itemParams);
                }
                rowLayout.addView(imageView);
            }
            addView(rowLayout);
        }
    }


    /**
     * @param position
     */
    public final ImageView createImageView(final int position, boolean isSingle) {
        ImageView imageView = new ImageView(this.context);
        // The listener captures the position, so a tap reports which image it was.
        imageView.setOnClickListener(new ImageClickListener(position));
        // CENTER_INSIDE scales the image down to fit without cropping it.
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        loadImage(imageView, imageUrls.get(position));
        imageViews[position] = imageView;
        return imageView;
    }

    /**
     * 设置单图、双图、多图的布局参数
     */
    public final void layoutImagesByWidth() {
        // The single image is full width and three fifths as tall, so 1000 gives 600; the double
        // and multi params get a right margin of itemSpacing as the gap between columns.
        singleImageParams = new LinearLayout.LayoutParams(containerWidth, containerWidth * 3 / 5);
        doubleImageParams = new LinearLayout.LayoutParams(itemWidth, itemWidth * 3 / 5);
        doubleImageParams.setMargins(0, 0, itemSpacing, 0);
        multiImageParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        multiImageParams.setMargins(0, 0, itemSpacing, 0);
    }

    public void loadImage(ImageView iv, String url) {
        ImageLoader.load(context, url, iv);
    }


    /**
     * Click
     */
    public class ImageClickListener implements OnClickListener {

        public int position;

        public ImageClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // A tap with no listener set does nothing.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position, imageViews);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener2 listener2) {
        this.itemClickListener = listener2;
    }

    public OnItemClickListener2 itemClickListener;

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position, ImageView[] imageViews);
    }

    /**
     * 计算图片行数
     *
     * @param count
     * @return
     */
    public final int calculateRowCount(int count) {
        // Rounds the division up: 7 images give 7 / 3 + 1 = 3 rows, and 6 give 2.
        return count / columnCount + (count % columnCount > 0 ? 1 : 0);
    }

    /**
     * 已知控件宽度时按宽度和行高测量
     *
     * @param widthMeasureSpec  widthMeasureSpec type
     * @param heightMeasureSpec heightMeasureSpec type
     */

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth;
        // Before a width is set, the given spec sizes are used as exact sizes.
        if (this.containerWidth <= 0) {
            measuredWidth = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);
            super.onMeasure(measuredWidth, heightMeasureSpec);
        } else {
            // Once containerWidth is set, it takes the place of the parent's width spec.
            measuredWidth = MeasureSpec.makeMeasureSpec(this.containerWidth, MeasureSpec.EXACTLY);
            // Several rows take itemWidth each plus the spacing between them, for example
            // 326 × 3 + 10 × 2 = 1018. One row takes itemHeight, and the height is 0 while rowCount is 0.
            int height = this.rowCount > 1
                    ? this.itemWidth * this.rowCount + this.itemSpacing * (this.rowCount - 1)
                    : this.itemHeight * this.rowCount;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(measuredWidth, heightMeasureSpec);
        }
    }
}
