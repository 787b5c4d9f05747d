/*
 * Image view measured as a square by reusing its width constraint for its height.
 */
package com.zalberex.fibp.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
* 方形imageview
*/
public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context) {
        this(context, null);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 高度取宽度的测量值,保持正方形
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: an exact width of 120px produces an exact height of 120px, whatever height the
        // layout asked for.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
