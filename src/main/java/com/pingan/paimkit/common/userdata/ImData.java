package com.pingan.paimkit.common.userdata;

import android.content.Context;

import com.pingan.paimkit.core.dbkit.DBHelper;

/**
 * The logged-in IM user's data: who they are, their servers and their database.
 */
public interface ImData {
	Context getContext();

	DBHelper getDefaultDbHelper();

	String getUsername();

	String getServerName();

	String getJid();

	String getResource();

	String getPublicSpaceName();

	String getConferenceHost();
}
