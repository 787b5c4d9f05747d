/*
 * Holds one photo album for a picker: its name, a photo count stored as text, an int image value,
 * a local path and the list of PhotoItem entries whose select flags record the user's choice. The
 * two select methods walk that list in order, read isSelect on each item and treat a null list as
 * empty. Albums are equal when their names are equal.
 */
package com.zalberex.fibp.picture.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoAlbum implements Serializable
{
	
	private static final long serialVersionUID = 1L;
	private String name;// 相册名字
	private String count;// 内部照片数量
	private int bitmap;
	private String bmLocalPath;// 如果相册第一张别选中，图片存储路径
	/**
	 * Starts as an empty list; setBitList can replace it, including with null.
	 */
	private List<PhotoItem> bitList = new ArrayList<PhotoItem>();// 存储相册内部的每张图片的具体属性，便于
																	// 选择状态改变等操作
	public PhotoAlbum()
	{
		super();
	}

	public List<PhotoItem> getBitList()
	{
		return bitList;
	}

	/**
	 * Returns the paths of selected items in list order, e.g. items A (selected), B and C
	 * (selected) give [path of A, path of C]; a new list is built on each call.
	 */
	public List<String> getSelectPhotoList(){
		List<String> selectPhotoList=new ArrayList<>();
		if(bitList!=null){
			for(int i=0;i<bitList.size();i++){
				PhotoItem item=bitList.get(i);
				if(item.isSelect()){
					selectPhotoList.add(item.getPhotoPath());
				}
			}
		}
		return selectPhotoList;
	}

	public void setBitList(List<PhotoItem> bitList)
	{
		this.bitList = bitList;
	}

	public PhotoAlbum(String name, String count, int bitmap, String bmLocalPath)
	{
		this.name = name;
		this.count = count;
		this.bitmap = bitmap;
		this.bmLocalPath = bmLocalPath;
	}

	/**
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name)
	{
		this.name = name;
	}



	/**
	 * @return the count
	 */
	public String getCount()
	{
		return count;
	}

	/**
	 * @param count
	 *            the count to set
	 */
	public void setCount(String count)
	{
		this.count = count;
	}

	/**
	 * @return the bitmap
	 */
	public int getBitmap()
	{
		return bitmap;
	}

	/**
	 * @param bitmap
	 *            the bitmap to set
	 */
	public void setBitmap(int bitmap)
	{
		this.bitmap = bitmap;
	}

	public String getBMLocalPath()
	{
		return bmLocalPath;
	}

	public void setBmLocalPath(String bmLocalPath)
	{
		this.bmLocalPath = bmLocalPath;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (o == null)
		{
			return false;
		}
		if (getClass() != o.getClass())
		{
			return false;
		}
		PhotoAlbum it = (PhotoAlbum) o;
		// Only the name is compared; count, paths and items are ignored, so two albums with the
		// same name are equal.
		if (it.getName().equals(name))
		{
			return true;
		}

		return false;
	}

	@Override
	public String toString()
	{
		return "PhotoAlbum [name=" + name + ", count=" + count + "]";
	}

	/**
	 * Counts the selected items; the result is 0 for a null or empty list.
	 */
	public int getSelectPhotoCount()
	{
		int selectCount = 0;
		if (bitList != null)
		{
			for (int i = 0; i < bitList.size(); i++)
			{
				if (bitList.get(i).isSelect())
				{
					selectCount++;
				}
			}
		}
		return selectCount;
	}

}
