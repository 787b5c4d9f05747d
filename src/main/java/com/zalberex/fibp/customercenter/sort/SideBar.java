package com.zalberex.fibp.customercenter.sort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The letter index beside the customer lists: one row a letter, touching a row reports its letter,
 * and the letter of the section at the top of the list is highlighted.
 */
public class SideBar extends View {
    /** The letter shown above A when the list has top entries (headers) before its sections. */
    public static final String TOP_LETTER = "↑";
    static final List<String> ALL_LETTERS = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");

    public interface OnLetterChangedListener {
        void onLetterChanged(int index, String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> letters = new ArrayList<>(ALL_LETTERS);
    private List<String> indexData;
    private boolean hasTopLetters;
    private int type;
    private String current;
    private OnLetterChangedListener listener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** 1: only the letters the list holds (given by setIndexData); otherwise the whole alphabet. */
    public void setType(int type) {
        this.type = type;
        rebuild();
    }

    public void setHasTopLetters(boolean hasTopLetters) {
        this.hasTopLetters = hasTopLetters;
        rebuild();
    }

    /** The section letters of the list, in order. */
    public void setIndexData(List<String> indexData) {
        this.indexData = indexData;
        rebuild();
    }

    /** Highlights the letter of the section now at the top of the list. */
    public void setIndexData(String letter) {
        if (letter != null && !letter.equals(current)) {
            current = letter;
            invalidate();
        }
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    public List<String> getLetters() {
        return letters;
    }

    public String getCurrentLetter() {
        return current;
    }

    private void rebuild() {
        letters.clear();
        if (hasTopLetters) {
            letters.add(TOP_LETTER);
        }
        letters.addAll(type == 1 && indexData != null ? indexData : ALL_LETTERS);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.isEmpty()) {
            return;
        }
        float rowHeight = (float) getHeight() / letters.size();
        paint.setTextSize(Math.min(rowHeight * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < letters.size(); i++) {
            String letter = letters.get(i);
            paint.setColor(letter.equals(current) ? Color.rgb(0xE6, 0x2E, 0x34) : Color.DKGRAY);
            canvas.drawText(letter, getWidth() / 2f, rowHeight * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty() || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int index = (int) (event.getY() / getHeight() * letters.size());
            index = Math.max(0, Math.min(letters.size() - 1, index));
            String letter = letters.get(index);
            if (!letter.equals(current)) {
                current = letter;
                invalidate();
                if (listener != null) {
                    listener.onLetterChanged(index, letter);
                }
            }
            return true;
        }
        return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || super.onTouchEvent(event);
    }
}
