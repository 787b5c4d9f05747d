package com.pingan.paimkit.module.contact.listener;

public interface NewApplyerListener {
	void onUpdate(com.pingan.paimkit.module.contact.bean.NewFriendApplyer arg0);
}
