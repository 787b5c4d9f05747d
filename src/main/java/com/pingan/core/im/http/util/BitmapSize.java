package com.pingan.core.im.http.util;

/**
 * The size a picture is shown at, and whether it must be cut to get there.
 */
public class BitmapSize {
	private int width;
	private int height;
	private boolean isCut;

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public boolean isCut() {
		return isCut;
	}

	public void setCut(boolean cut) {
		isCut = cut;
	}
}
