/*
 * Describes one table column and renders its SQLite type and constraints as a column definition
 * string. Constructors fill a subset of the flags, set the rest to false and leave the default
 * value null. getValue then turns type, primary key, autoincrement, unique, not-null and default
 * into SQL text, which DatabaseColumns joins into a CREATE TABLE statement.
 */
package com.pingan.paimkit.core.dbkit;

import android.text.TextUtils;

/**
 * 数据库表字段描述
 */
public class DBProperty {
	// 字段名
	private String mKey;
	// 字段数据类型
	private int mType;
	// 字段是否作为主键
	private boolean mPrimaryKey;
	// 是否自动增加
	private boolean mAutoinc;
	// 是否是唯一值
	private boolean mUnique;
	// 是否允许为空
	private boolean mAllowNull;
	// 默认值
	private String mDefaultValue;

	/** 不设置 */
	public final static int PROPERTY_TYPE_NULL = 0;
	/** 整型 */
	public final static int PROPERTY_TYPE_INTEGER = 1;
	/** 浮点型 */
	public final static int PROPERTY_TYPE_FLOAT = 2;
	/** 字符型 */
	public final static int PRPERTY_TYPE_STRING = 3;
	/** 二进制型 */
	public final static int PRPERTY_TYPE_BLOB = 4;

	public DBProperty(String key, int type) {
		initValue(key, type, false, false, false, false, null);
	}

	public DBProperty(String key, int type, String defValue) {
		initValue(key, type, false, false, false, false, defValue);
	}

	public DBProperty(String key, int type, boolean priKey) {
		initValue(key, type, priKey, false, false, false, null);
	}

	public DBProperty(String key, int type, boolean priKey, boolean autoinc) {
		initValue(key, type, priKey, autoinc, false, false, null);
	}

	public DBProperty(String key, int type, boolean priKey, boolean autoinc, boolean unique) {
		initValue(key, type, priKey, autoinc, unique, false, null);
	}

	public DBProperty(String key, int type, boolean priKey, boolean autoinc, boolean unique, boolean allowNull, String defaultValue) {
		initValue(key, type, priKey, autoinc, unique, allowNull, defaultValue);
	}

	private void initValue(String key, int type, boolean priKey, boolean autoinc, boolean unique, boolean allowNull, String defaultValue) {
		mKey = key;
		mType = type;
		mPrimaryKey = priKey;
		mAutoinc = autoinc;
		mUnique = unique;
		mAllowNull = allowNull;
		mDefaultValue = defaultValue;
	}

	public String getDefaultValue() {
		return mDefaultValue;
	}

	public String getKey() {
		return mKey;
	}

	public int getType() {
		return mType;
	}

	/**
	 * For example, INTEGER with primary key, autoincrement and allowNull false yields "INTEGER
	 * PRIMARY KEY  AUTOINCREMENT NOT NULL ", with a double space after KEY. An unset type writes
	 * no type word, only the leading space.
	 */
	public String getValue() {
		StringBuffer sb = new StringBuffer();

		switch (mType) {
		case PROPERTY_TYPE_INTEGER:
			sb.append("INTEGER");
			break;
		case PROPERTY_TYPE_FLOAT:
			sb.append("REAL");
			break;
		case PRPERTY_TYPE_STRING:
			sb.append("TEXT");
			break;
		case PRPERTY_TYPE_BLOB:
			sb.append("BLOB");
			break;
		default:
			break;
		}

		sb.append(" ");
		if (mPrimaryKey) {
			sb.append("PRIMARY KEY ");
			sb.append(" ");
		}
		// AUTOINCREMENT is emitted only for an INTEGER primary key, the one case SQLite accepts
		// it.
		if (mType == PROPERTY_TYPE_INTEGER) {
			if (mPrimaryKey) {

				if (mAutoinc) {
					sb.append("AUTOINCREMENT");
					sb.append(" ");
				}
			}
		}
		if (mUnique) {
			sb.append("UNIQUE");
			sb.append(" ");
		}

		// NOT NULL is written only for primary keys, so allowNull has no effect on other columns.
		if (mPrimaryKey && !mAllowNull) {
			sb.append("NOT NULL");
			sb.append(" ");
		}
		// The default is inserted unquoted, so a text default must carry its own quotes. An empty
		// or null default adds nothing.
		if (!TextUtils.isEmpty(mDefaultValue)) {
			sb.append("DEFAULT");
			sb.append(" ");
			sb.append(mDefaultValue);
		}
		// Every call logs the generated fragment at verbose level.
		DBLog.v(null,sb.toString());
		return sb.toString();
	}

	public boolean isAllowNull() {
		return mAllowNull;
	}

	public boolean isAutoinc() {
		return mAutoinc;
	}

	public boolean isPrimaryKey() {
		return mPrimaryKey;
	}

	public boolean isUnique() {
		return mUnique;
	}
}
