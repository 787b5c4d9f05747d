package com.pingan.paimkit.module.userset.listener;

import com.pingan.paimkit.module.userset.bean.InfoUpdateResultBean;

/**
 * Hears whether changing the user's photo worked.
 */
public interface SetHeadPhotoListener {
	void OnUpdatePhotoFinish(InfoUpdateResultBean info);
}
