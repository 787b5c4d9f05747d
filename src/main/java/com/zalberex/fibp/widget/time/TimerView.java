/*
 * Shows a countdown as hours, minutes and seconds. timerStart cancels any running timer and shows
 * the start value at once; a CountDownTimer then rewrites the text each second and, at the end,
 * shows zero and tells the listener. Detaching from the window cancels the timer, so its callbacks
 * stop once the view leaves the screen.
 */
package com.zalberex.fibp.widget.time;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * A text that counts down to a deadline as HH:mm:ss (an unpaid order's time left); the listener
 * hears when it reaches zero.
 */
public class TimerView extends AppCompatTextView {

    public interface OnTimerFinishListener {
        void onTimerFinish();
    }

    private CountDownTimer timer;
    private OnTimerFinishListener finishListener;

    public TimerView(Context context) {
        super(context);
    }

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTimerFinishListener(OnTimerFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /** Counts down from millis left, showing the time left each second. */
    public void timerStart(long millisLeft) {
        timerStop();
        setText(format(millisLeft));
        timer = new CountDownTimer(millisLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(format(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                setText(format(0));
                if (finishListener != null) {
                    finishListener.onTimerFinish();
                }
            }
        };
        timer.start();
    }

    public void timerStop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    static String format(long millis) {
        // Seconds are whole and truncated, never below zero, and hours are not capped at 24. For
        // example, 3723500 ms gives 3723 s and 01:02:03.
        long seconds = Math.max(0, millis / 1000);
        // Locale.US keeps the digits ASCII whatever the device locale is.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    @Override
    protected void onDetachedFromWindow() {
        timerStop();
        super.onDetachedFromWindow();
    }
}
