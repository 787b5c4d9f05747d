/*
 * Identifies a workspace by the string form of an Activity, so two instances built from the same
 * Activity are equal and hash alike, which lets them serve as map keys.
 */
package com.pingan.bitmapfun.entity;

import android.app.Activity;

public class ImageWorkspace{
	private String mWorkspace;
	
    public ImageWorkspace(Activity activity){
    	mWorkspace=activity+"";
    }
	
	@Override
	public boolean equals(Object o) {
		if(o instanceof ImageWorkspace){
			ImageWorkspace mImageWorksapce=(ImageWorkspace)o;
			return mWorkspace.equals(mImageWorksapce.mWorkspace);
		}
		return false;
	}
	
	public String getWorkspace() {
		return mWorkspace;
	}
	@Override
	public int hashCode() {
		return mWorkspace.hashCode();
	}
	
}
