/*
 * Draws the 26 letters in equal vertical cells and maps any touch, including one dragged above or
 * below the bar, to the letter of the cell under it. The raw event goes along so the listener can
 * tell down, move and up apart.
 */
package com.zalberex.fibp.widget.treeList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条：竖排 A-Z，触摸时把所在字母连同触摸事件交给监听
 */
public class SlideBar extends View {
    public static final String[] sections = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnTouchLetterChangeListener {
        void onTouchLetterChange(MotionEvent event, String letter);
    }

    public OnTouchLetterChangeListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SlideBar(Context context) {
        this(context, null);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // On a 520 px bar each cell is 20 px. Text is 80% of the cell or of the width, whichever
        // is smaller, on a baseline a fifth of a cell above each cell's bottom.
        float cell = getHeight() / (float) sections.length;
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < sections.length; i++) {
            canvas.drawText(sections[i], getWidth() / 2f, cell * (i + 1) - cell * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // y=130 on a 520 px bar gives 6.5, truncated to 6, the letter G; the clamp keeps
        // out-of-bounds drags on A or Z.
        int index = (int) (event.getY() / getHeight() * sections.length);
        index = Math.max(0, Math.min(sections.length - 1, index));
        if (listener != null) {
            listener.onTouchLetterChange(event, sections[index]);
        }
        return true;
    }
}
