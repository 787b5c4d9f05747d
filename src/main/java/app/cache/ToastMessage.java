/*
 * Holds one toast's text, its display time in milliseconds and an optional dismiss callback.
 */
package app.cache;

import android.text.TextUtils;

public class ToastMessage {

    public String text;

    public DismissListener listener;

    public long duration;

    public ToastMessage(String text, long duration) {
        this.text = text;
        this.duration = duration;

        // Null or empty text becomes an empty string, so later equals calls on the text cannot
        // fail.
        if (TextUtils.isEmpty(this.text)) {
            this.text = "";
        }
        // A zero or negative duration falls back to 2000 ms.
        if (this.duration <= 0L) {
            this.duration = 2000L;
        }
    }

    public long getDuration() {
        return this.duration;
    }

    public String getText() {
        return this.text;
    }

    public DismissListener getListener()
    {
        return this.listener;
    }

    public void setDuration(long duration)
    {
        this.duration = duration;
    }

    public void setListener(DismissListener listener)
    {
        this.listener = listener;
    }

}
