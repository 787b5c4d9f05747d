/*
 * The common base of the client DAOs. Every subclass opens the same database file at the same
 * version, and passes BaseDbHelper the shared set of DAO classes together with its own table name,
 * column names and column types.
 */
package com.pingan.core.im.client.db;

import android.content.Context;

import com.pingan.core.im.db.BaseDbHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * IMClient的数据辅助类，构造了PAIMClient的各种表。<br>
 * 各张表的DAO具体操作参考相应的类。
 */
public class IMClientDBHelper extends BaseDbHelper {

	/**
	 * 数据库名
	 */
	private static final String DATABASE_NAME = "paim_push_service.db";
	/**
	 * 数据库版本
	 */
	private static final int DATABASE_VERSION = 1;
	
	/**
	 * 数据库相关操作类的集合
	 */
	private static Set<Class<?>> childrenClasses = new HashSet<Class<?>>();
	
	static{
		// Every subclass constructor hands this same static set to BaseDbHelper, so it names all
		// three DAO classes that share the database.
		childrenClasses.add(IMClientConversationDao.class);
		childrenClasses.add(IMClientConfigDao.class);
		childrenClasses.add(IMClientPacketDao.class);
	}
	
	/**
	 * 获取数据辅助类对象。需要传入表名，以及表字段的名称和类型。
	 * @param context
	 * @param tableName
	 * @param fieldNames
	 * @param fieldTypes
	 */
	public IMClientDBHelper(Context context, String tableName, String[] fieldNames, String[] fieldTypes) {
		super(context, DATABASE_NAME, DATABASE_VERSION, childrenClasses, tableName, fieldNames, fieldTypes);
	}
	
}
