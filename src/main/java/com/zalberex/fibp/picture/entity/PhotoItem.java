/*
 * Describes one photo in a picker list: an ID, a file path, a select flag and the order in which
 * it was selected. PhotoAlbum reads the select flag and the path to collect the chosen photos. Two
 * items are equal when their paths are equal.
 */
package com.zalberex.fibp.picture.entity;

import java.io.Serializable;

public class PhotoItem implements Serializable {

	private static final long serialVersionUID = 8682674788506891598L;
	// 照片属性 ID
	private int photoID = 0;
	// 照片属性 是否选中
	private boolean select;
	// 照片属性 照片路径
	private String photoPath;
	// 照片属性 选中的序列号
	private int selectedSerialNumber;

	/**
	 * @构造方法 构造函数 传递id 和 照片路径
	 * @param photoID
	 * @param photoPath
	 */
	public PhotoItem(int photoID, String photoPath) {
		this.photoID = photoID;
		this.select = false;
		this.photoPath = photoPath;
		// -1 marks an item with no selection order yet.
		this.selectedSerialNumber=-1;
	}

	/**
	 * Leaves photoPath null and selectedSerialNumber at 0, unlike the path constructor, which sets
	 * it to -1.
	 */
	public PhotoItem(int photoID, boolean select) {
		this.photoID = photoID;
		this.select = select;
	}

	/**
	 * @return the photoID
	 */
	public int getPhotoID() {
		return photoID;
	}

	/**
	 * @param photoID
	 *            the photoID to set
	 */
	public void setPhotoID(int photoID) {
		this.photoID = photoID;
	}

	/**
	 * @return the select
	 */
	public boolean isSelect() {
		return select;
	}

	/**
	 * @param select
	 *            the select to set
	 */
	public void setSelect(boolean select) {
		this.select = select;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public int getSelectedSerialNumber() {
		return selectedSerialNumber;
	}

	public void setSelectedSerialNumber(int selectedSerialNumber) {
		this.selectedSerialNumber = selectedSerialNumber;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (getClass() != o.getClass()) {
			return false;
		}
		PhotoItem it = (PhotoItem) o;
		// Compares paths only; the ID and the selection state are ignored.
		if (it.getPhotoPath().equals(photoPath)) {
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		return "PhotoItem [photoID=" + photoID + ", select=" + select
				+ ", photoPath=" + photoPath + ", selectedSerialNumber="
				+ selectedSerialNumber + "]";
	}

}
