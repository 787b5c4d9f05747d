/*
 * Draws a full-screen dim layer with a hole cut around a target rectangle, and places its child
 * views (tips, pointers) against that hole. The constructor sizes an offscreen mask bitmap to the
 * real display. setHighlightBounds records the target. The offset, radius, shape and text-offset
 * setters call updateLayout, which widens the target into highlightRect and triggers onLayout
 * (children placed through drawHighlight or drawText) and onDraw (mask painted, hole cleared).
 * Detaching from the window recycles the bitmap, and after that onDraw draws nothing.
 */
package com.zalberex.fibp.widget.guideview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class MaskView extends ViewGroup {
    /**
     * Sized once, in the constructor, to the display's real pixel size. It becomes null after
     * clearMask.
     */
    public Bitmap maskBitmap;
    public Canvas maskCanvas;
    public Paint clearPaint;      //用于去除颜色的画笔
    /**
     * Paint for the dim layer over the screen rect. A new Paint draws opaque black until its
     * colour is changed.
     */
    public final Paint maskPaint;

    /**
     * Only setHighlightBounds writes this. highlightRect is this rect widened by the four offsets.
     */
    public final RectF targetRect = new RectF();      //目标rect
    public final RectF screenRect = new RectF();      //屏幕rect
    public final RectF highlightRect = new RectF();   //焦点rect

    public int offsetLeft = 0;        //偏移
    public int offsetTop = 0;
    public int offsetRight = 0;       //偏移
    public int offsetBottom = 0;
    public int radius = 0;            //半径
    public int animDuration;               //动画时间
    public boolean showing = false;
    public int textOffsetX = 0;       //文本偏移
    public int textOffsetY = 0;
    /**
     * 0 draws a rectangle, 1 a circle, and any other value a rounded rectangle with corner radius.
     */
    public int highlightShape = 0;  //高亮图案
    public boolean visible = true;         //是否可见
    public boolean overlayVisible = true;  //覆盖层是否可见

    public MaskView(Context context) {
        this(context, null, 0);
    }

    public MaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //设置onDraw可以调用
        setWillNotDraw(false);

        //获取屏幕尺寸
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics reports the full display including system bars, so the bitmap and
        // screenRect cover the whole physical screen rather than just the app window.
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(metrics);

        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        screenRect.set(0, 0, screenWidth, screenHeight);

        //创建bitmap
        maskBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        //创建canvas
        maskCanvas = new Canvas(maskBitmap);
        //创建paint
        maskPaint = new Paint();
        //创建清除画笔
        clearPaint = new Paint();
        // With CLEAR mode the colour plays no part: every pixel the shape covers becomes fully
        // transparent, which is what opens the hole in the mask.
        clearPaint.setColor(0xFFFFFFFF);
        //使用Xfermode进行颜色混合
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        //设置Paint的特性：抗锯齿
        clearPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    public void setOffsetLeft(int offsetLeft) {
        this.offsetLeft = offsetLeft;
        updateLayout();
    }

    public void setOffsetTop(int offsetTop) {
        this.offsetTop = offsetTop;
        updateLayout();
    }

    public void setOffsetRight(int offsetRight) {
        this.offsetRight = offsetRight;
        updateLayout();
    }

    public void setOffsetBottom(int offsetBottom) {
        this.offsetBottom = offsetBottom;
        updateLayout();
    }

    public void setOverlayVisible(boolean visible) {
        this.overlayVisible = visible;
        if (!visible) {
            // Clears the bitmap contents as well. onDraw returns early while overlayVisible is
            // false.
            maskBitmap.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        updateLayout();
    }

    public void setTextOffsetX(int offset) {
        textOffsetX = offset;
        updateLayout();
    }

    public void setTextOffsetY(int offset) {
        textOffsetY = offset;
        updateLayout();
    }

    public void setHighlightShape(int shape) {
        this.highlightShape = shape;
        updateLayout();
    }

    public void setAnimDuration(int duration) {
        this.animDuration = duration;
    }

    /**
     * highlightRect takes the raw bounds here without the four offsets, and no layout or redraw is
     * requested. The offsets apply, and the view updates, only when a setter later calls
     * updateLayout. A null rect empties both rects to (0,0,0,0).
     */
    public void setHighlightBounds(Rect child) {
        if (child != null) {
            targetRect.set(child);
            highlightRect.set(child);
        } else {
            targetRect.setEmpty();
            highlightRect.setEmpty();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recycles the mask when the view leaves the window. If the view is attached again,
        // maskBitmap stays null and onDraw skips drawing.
        clearMask();
    }

    /** Takes the whole space it is given and lets each child be as big as its content. */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // AT_MOST caps each child at the mask's size while letting a wrap-content child
                // report a smaller size. drawText and drawHighlight then use that measured size as
                // w and h.
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            }
        }
    }

    /** Paints the mask over the screen, then opens the highlight in it (rect, circle or rounded). */
    @Override
    public void onDraw(Canvas canvas) {
        if (!visible || !overlayVisible || maskBitmap == null || maskBitmap.isRecycled()) {
            return;
        }
        // Every frame starts from a transparent bitmap, so a hole from a previous highlight
        // position does not linger.
        maskBitmap.eraseColor(Color.TRANSPARENT);
        // Fills the whole screen rect first, so the clear paint below has something to remove.
        maskCanvas.drawRect(screenRect, maskPaint);
        switch (highlightShape) {
            case 0:
                maskCanvas.drawRect(highlightRect, clearPaint);
                break;
            case 1:
                // The circle is centred on the highlight and its radius is half the longer side.
                // For example, a 100x40 highlight gets radius 50: the circle just spans the width
                // and reaches 30 px above and below the rect.
                maskCanvas.drawCircle(highlightRect.centerX(), highlightRect.centerY(),
                        Math.max(highlightRect.width(), highlightRect.height()) / 2, clearPaint);
                break;
            default:
                maskCanvas.drawRoundRect(highlightRect, radius, radius, clearPaint);
                break;
        }
        // Composites the finished mask onto this view's canvas at its origin, with no paint.
        canvas.drawBitmap(maskBitmap, 0, 0, null);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /** Places each child against the highlight: shape 5 over it, any other shape beside it. */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child has MaskView.LayoutParams here, because addView converts any other params
            // through checkLayoutParams and generateLayoutParams.
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // offsetY comes from the child's params and is passed in, while offsetX is read inside
            // drawHighlight and drawText.
            if (lp.shape == 5) {
                drawHighlight(child, highlightRect, lp.offsetY);
            } else {
                drawText(child, highlightRect, lp.offsetY);
            }
        }
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        // Defaults are shape 4 and radius 32. Shape 4 falls into drawText's default branch, so the
        // child goes below the highlight. Radius 32 is neither 16 nor 48, so align centres the
        // child.
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Only width and height carry over. shape, radius and both offsets take the LayoutParams
        // defaults.
        return new LayoutParams(p.width, p.height);
    }

    /** The highlight is the target grown by the four offsets; a change lays out and redraws. */
    public final void updateLayout() {
        // Example: target (100,200,300,260) with offsets left 10, top 5, right 10, bottom 5 gives
        // a highlight of (90,195,310,265). Negative offsets shrink it instead.
        highlightRect.set(targetRect.left - offsetLeft, targetRect.top - offsetTop,
                targetRect.right + offsetRight, targetRect.bottom + offsetBottom);
        // requestLayout re-places the children around the new rect, and invalidate repaints the
        // hole to match.
        requestLayout();
        invalidate();
    }

    /** Centres the view on the highlight, moved down by offsetY. */
    public final void drawHighlight(View view, RectF highlightRect, int offsetY) {
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        // Example: highlight centre (200,230), view 80x40, offsetX 0, offsetY 10 gives left 160
        // and top 210 + 10 = 220. textOffsetX and textOffsetY are not added here, unlike in
        // drawText.
        int left = (int) (highlightRect.centerX() - w / 2f) + lp.offsetX;
        int top = (int) (highlightRect.centerY() - h / 2f) + offsetY;
        view.layout(left, top, left + w, top + h);
    }

    /**
     * Puts the view beside the highlight: shape 1 left of it, 2 above, 3 right, otherwise below;
     * radius aligns it along that side (16 start, 48 end, otherwise centred). The text offsets
     * and the child's own offsets move it further.
     */
    public final void drawText(View view, RectF highlightRect, int offsetY) {
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        float left;
        float top;
        switch (lp.shape) {
            case 1:
                left = highlightRect.left - w;
                top = align(highlightRect.top, highlightRect.bottom, h, lp.radius);
                break;
            case 2:
                left = align(highlightRect.left, highlightRect.right, w, lp.radius);
                top = highlightRect.top - h;
                break;
            case 3:
                left = highlightRect.right;
                top = align(highlightRect.top, highlightRect.bottom, h, lp.radius);
                break;
            default:
                left = align(highlightRect.left, highlightRect.right, w, lp.radius);
                top = highlightRect.bottom;
                break;
        }
        // The float position is truncated to int before the offsets are added. Example: shape 4,
        // radius 32, highlight (90,195,310,265), view 100x30 gives left (90+310-100)/2 = 150 and
        // top 265. With textOffsetY 8 and both child offsets 0, the view lands at (150,273).
        int x = (int) left + lp.offsetX + textOffsetX;
        int y = (int) top + offsetY + textOffsetY;
        view.layout(x, y, x + w, y + h);
    }

    /**
     * Places a span of the given size between start and end: 16 puts it at start, 48 makes its far
     * edge meet end, and any other value centres it. With start 0, end 100 and size 40, the
     * results are 0, 60 and 30.
     */
    private static float align(float start, float end, int size, int position) {
        if (position == 16) {
            return start;
        }
        if (position == 48) {
            return end - size;
        }
        return (start + end - size) / 2f;
    }

    /** Frees the mask bitmap; nothing is drawn after this. */
    public final void clearMask() {
        // The isRecycled check avoids recycling twice. Nulling both fields makes onDraw's null
        // check stop all mask drawing.
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
        }
        maskBitmap = null;
        maskCanvas = null;
    }

    /**
     * Placement for one child: shape picks the side (5 on the highlight, 1 left, 2 above, 3 right,
     * anything else below), radius picks the alignment along that side, and offsetX and offsetY
     * shift the result.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int shape = 4;
        public int radius = 32;
        public int offsetX = 0;
        public int offsetY = 0;
        /** Where the child sits against the target (GuideItem.getGravity), and which of the target's edges it anchors to. */
        public int gravity = 0;
        public int anchorGravity = 0;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
