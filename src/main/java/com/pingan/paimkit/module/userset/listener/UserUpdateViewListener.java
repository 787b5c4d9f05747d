package com.pingan.paimkit.module.userset.listener;

public interface UserUpdateViewListener {
	void updataUser(boolean arg0);
}
