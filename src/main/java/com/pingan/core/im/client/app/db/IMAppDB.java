/*
 * Opens the app-side database under a fixed file name and schema version 1. It hands BaseDbHelper
 * the caller's account alias and create/update SQL arrays, plus one class set shared by every
 * instance.
 */
package com.pingan.core.im.client.app.db;

import android.content.Context;

import com.pingan.core.im.db.BaseDbHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * APP 客户端基础库数据库 <br>
 * 当 APP 基础库表变更时, {@link #DATABASE_VERSION} 一定要变更
 * 
 */
public class IMAppDB extends BaseDbHelper {

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "paim_app.db";
	private static Set<Class<?>> childrenClasses = new HashSet<Class<?>>();
	
	public IMAppDB(Context context, String accountAlias , String[] sqlCreate, String[] sqlUpdate) {
		super(context, DATABASE_NAME, DATABASE_VERSION, childrenClasses, accountAlias, sqlCreate, sqlUpdate);
	}
	
}
