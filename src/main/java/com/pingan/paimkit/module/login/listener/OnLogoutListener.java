package com.pingan.paimkit.module.login.listener;

public interface OnLogoutListener {
}
