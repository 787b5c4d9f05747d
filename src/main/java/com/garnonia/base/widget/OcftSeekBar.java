/*
 * The platform change listener is replaced by one that reports through a single callback with
 * fromUser and done flags. During a touch drag each step reports fromUser true and done false, and
 * lastProgress stays at the value before the drag. When the finger lifts, one done report follows.
 * Outside a drag, each change reports done with the platform's fromUser flag, and lastProgress
 * moves only after the callback, so getLastProgress() inside it gives the previous value. Calling
 * setOnSeekBarChangeListener on this bar replaces the internal listener and stops these reports.
 */
package com.garnonia.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar that reports each change with whether the user made it and whether it is done (the
 * finger lifted, or the progress set from code), and remembers the progress before the change.
 */
public class OcftSeekBar extends SeekBar {
    private OnProgressChangedListener listener;
    private int lastProgress;
    private int trackingFrom;
    private boolean tracking;

    public OcftSeekBar(Context context) {
        this(context, null);
    }

    public OcftSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public OcftSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The starting progress, possibly set from XML attributes, is the first "previous" value.
        lastProgress = getProgress();
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Drag steps leave lastProgress alone, so the value before the drag survives until
                // the finger lifts.
                if (tracking) {
                    if (listener != null) {
                        listener.onChanged(OcftSeekBar.this, true, false);
                    }
                    return;
                }
                if (listener != null) {
                    listener.onChanged(OcftSeekBar.this, fromUser, true);
                }
                lastProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
                // The progress at touch-down is kept for the report made when the finger lifts.
                trackingFrom = getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                // Set so the listener sees the pre-drag value as the previous one. For example, a
                // drag from 20 to 35 reports getLastProgress() as 20, and it becomes 35 right
                // after.
                lastProgress = trackingFrom;
                if (listener != null) {
                    listener.onChanged(OcftSeekBar.this, true, true);
                }
                lastProgress = getProgress();
            }
        });
    }

    public int getLastProgress() {
        return lastProgress;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public interface OnProgressChangedListener {
        void onChanged(OcftSeekBar seekBar, boolean fromUser, boolean done);
    }
}
