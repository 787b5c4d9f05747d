package com.pingan.paimkit.module.login.listener;

/**
 * Hears how a logout request went.
 */
public interface OnLogoutListener {
}
