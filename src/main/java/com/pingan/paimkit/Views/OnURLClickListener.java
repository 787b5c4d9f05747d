package com.pingan.paimkit.Views;

public interface OnURLClickListener {
	void onURLClick(String arg0);
}
