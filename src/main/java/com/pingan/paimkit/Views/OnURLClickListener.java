package com.pingan.paimkit.Views;

/**
 * Hears a click on a link in a UriTextView.
 */
public interface OnURLClickListener {
	void onURLClick(String url);
}
