/*
 * Reads the tag cloud's spacing, line limit and radius flag from a view's XML attributes and
 * recycles the TypedArray even if a read fails. Unset values fall back to 5px line spacing, 10px
 * item spacing, three lines and no radius.
 */
package com.zalberex.fibp.main.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.zalberex.fibp.R;

public class TagCloudConfiguration {

	public int lineSpacing;
	public int itemSpacing;
	public boolean radius;
	public int maxLines;

	public TagCloudConfiguration(Context cxt, AttributeSet attrs) {
		TypedArray ta = cxt.obtainStyledAttributes(attrs, R.styleable.TagCloudLayout);
		try {
			lineSpacing = ta.getDimensionPixelSize(2, 5);
			itemSpacing = ta.getDimensionPixelSize(3, 10);
			maxLines = ta.getInteger(0, 3);
			radius = ta.getBoolean(1, false);
		} finally {
			ta.recycle();
		}
	}

	public int getLineSpacing() {
		return lineSpacing;
	}

	public int getItemSpacing() {
		return itemSpacing;
	}
}
