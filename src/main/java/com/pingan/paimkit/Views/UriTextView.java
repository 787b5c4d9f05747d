/*
 * A TextView that always parses its text as HTML and makes each link report its URL to a listener.
 * setText runs Html.fromHtml and passes a non-empty result to getTextViewStyle. That method copies
 * the text, strips every span and puts a TextClickable over each former URLSpan range. Each
 * TextClickable captures the listener when it is built, so a listener set after setText does not
 * reach spans already on screen.
 */
package com.pingan.paimkit.Views;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class UriTextView extends TextView {
	private Context mContext;
	private OnURLClickListener mOnURLClickListener;

	public UriTextView(Context context) {
		super(context);
		this.mContext = context;
	}

	public UriTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	/**
	 * This constructor stores the last Context argument in mContext, not the one passed to super.
	 */
	public UriTextView(Context context, AttributeSet attrs, int defStyle,
			Context mContext) {
		super(context, attrs, defStyle);
		this.mContext = mContext;
	}

	public SpannableStringBuilder getTextViewStyle(CharSequence txt) {

		// Null or empty input yields null, and setText then falls back to the unstyled text.
		if (TextUtils.isEmpty(txt))
			return null;

		if (txt instanceof Spannable) {
			SpannableStringBuilder style;
			int end = txt.length();
			Spannable sp = (Spannable) txt;
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			style = new SpannableStringBuilder(txt);
			// Every span is removed, including bold or colour from the HTML, so only the links are
			// put back.
			style.clearSpans();// 把所有附加的类都去掉,以便添加自己写的类.
			for (URLSpan urlSpan : urls) {
				TextClickable myURLSpan = new TextClickable(urlSpan.getURL(),
						mOnURLClickListener);
				// Start and end come from the source spannable; they are valid here because style
				// holds the same characters.
				style.setSpan(myURLSpan, sp.getSpanStart(urlSpan),
						sp.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			return style;
		}
		return null;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// All text, plain or not, goes through the HTML parser, so characters such as "<" or "&"
		// are read as markup.
		Spanned spanned = Html.fromHtml(text.toString());

		// If parsing leaves nothing, the raw input is shown unchanged.
		if (TextUtils.isEmpty(spanned)) {
			super.setText(text, type);
		} else {
			SpannableStringBuilder style = getTextViewStyle(spanned);
			// The parsed Spanned is used as is whenever getTextViewStyle returns null, which
			// happens when it is not a Spannable.
			super.setText(style != null ? style : spanned, type);
		}
	}

	/**
	 * A click span that stores one URL and the listener captured when setText built it.
	 */
	public static class TextClickable extends ClickableSpan {
		private String mUrl;
		private OnURLClickListener mListener;

		public TextClickable(String url, OnURLClickListener listener) {
			this.mUrl = url;
			this.mListener = listener;
		}

		@Override
		public void onClick(View widget) {
			// The click does nothing when the URL is empty or no listener was set when the span
			// was built.
			if (widget.getContext() != null && !TextUtils.isEmpty(mUrl)) {
				if (mListener != null) {
					mListener.onURLClick(mUrl);
				}
			}
		}
	}

	/**
	 * The new listener reaches only spans built by later setText calls.
	 */
	public void setOnURLClickListener(OnURLClickListener mOnURLClickListener) {
		this.mOnURLClickListener = mOnURLClickListener;
	}
}
