package com.pingan.paimkit.module.userset.listener;

public interface SetHeadPhotoListener {
	void OnUpdatePhotoFinish(com.pingan.paimkit.module.userset.bean.InfoUpdateResultBean arg0);
}
