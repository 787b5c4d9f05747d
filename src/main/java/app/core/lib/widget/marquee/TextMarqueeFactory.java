/*
 * Turns each marquee entry into a fresh TextView, built with the context field inherited from
 * TimeProvider and holding the entry's text.
 */
package app.core.lib.widget.marquee;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import app.account.cancel.marquee.TimeProvider;

/**
 * Marquee factory whose items are single-line TextViews showing each item's text.
 */
public class TextMarqueeFactory<E extends CharSequence> extends TimeProvider<TextView, E> {

    public TextMarqueeFactory(Context context) {
        super(context);
    }

    @Override
    public TextView generateMarqueeItemView(E item) {
        TextView textView = new TextView(context);
        textView.setSingleLine(true);
        // With a single line, long text is cut off with an ellipsis at its end instead of
        // wrapping.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Centres the text vertically within the item's height.
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(item);
        return textView;
    }
}
