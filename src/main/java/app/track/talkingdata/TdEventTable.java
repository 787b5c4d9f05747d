/*
 * Describes the new_cmu_td event table, which holds thirty named columns in a shared static map.
 * It offers a builder that turns one event map, plus a few separately passed values, into the
 * ContentValues for one row. TdEventDao hands this object to createTable, reads the same column
 * names back when it builds beans, and uses this table name for its own. No content URI is
 * provided.
 */
package app.track.talkingdata;

import android.content.ContentValues;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import app.cachedb.ColumnDefinition;
import app.cachedb.TableSchema;

public class TdEventTable extends TableSchema
{
	/**
	 * Static and shared by every instance. getColumns returns this same mutable map, and as a
	 * HashMap it does not keep the put order.
	 */
	public static final Map<String, ColumnDefinition> COLUMNS = new HashMap<String, ColumnDefinition>();
	
	public static final String COLUMN_EVENT_ID = "event_id";
	public static final String COLUMN_EVENT_LABE = "event_label";
	
	public static final String COLUMN_USER_NAME = "username";
	public static final String COLUMN_PHONE_NUMBER = "phonenumber";
	public static final String COLUMN_CUSTOM_ID = "customid";
	
	public static final String COLUMN_OPERATION_TIME = "operationtime";
	public static final String COLUMN_PHONE_BRAND = "phonebrand";
	public static final String COLUMN_SYSTEM_VERSION = "systemversion";
	public static final String COLUMN_APP_VERSION = "appversion";
	public static final String COLUMN_PHONE_MODEL = "phonemodel";
	public static final String COLUMN_SHARE_CHANNEL = "sharechannel";
	public static final String COLUMN_CLIENT_IP = "clientIp";
	public static final String COLUMN_EXT_1 = "ext1";
	public static final String COLUMN_EXT_2 = "ext2";

	/**
	 * _id is filled from the event map's id key in buildContentValues and is the value
	 * deleteOldestEvents matches when it deletes.
	 */
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_LABEL_TITLE = "laberTitle";
	public static final String COLUMN_SESSION_ID = "sessionId";
	public static final String COLUMN_PRECODE_ID = "precodeId";
	public static final String COLUMN_LOCAL_SOURCE_ID = "localSourceId";

	public static final String COLUMN_LOCAL_SOURCE_NAME = "localSourceName";
	public static final String COLUMN_LOCAL_SOURCE_TYPE = "localSourceType";
	public static final String COLUMN_OPPO_SOURCE_ID = "oppoSourceId";
	public static final String COLUMN_OPPO_SOURCE_NAME = "oppoSourceName";
	public static final String COLUMN_OPPO_SOURCE_TYPE = "oppoSourceType";
	public static final String COLUMN_CHANNEL_TYPE = "channelType";
	public static final String COLUMN_REMARK = "remark";
	public static final String COLUMN_IS_WX = "isWX";
	public static final String COLUMN_GROUP_NAME = "groupName";
	public static final String COLUMN_IS_GROUP_MANAGER = "isGroupManager";
	/**
	 * collect_time is written from the event map but never read back by TdEventDao, which sets the
	 * bean's collectTime from its own argument instead.
	 */
	public static final String COLUMN_COLLECT_TIME = "collect_time";
	
	public String dbName;

	static
	{
		// Only _id is given the extra true argument; every column shares the same second argument,
		// 3.
		COLUMNS.put(COLUMN_ID, new ColumnDefinition(COLUMN_ID, 3, true));
		COLUMNS.put(COLUMN_EVENT_ID, new ColumnDefinition(COLUMN_EVENT_ID, 3));
		COLUMNS.put(COLUMN_EVENT_LABE, new ColumnDefinition(COLUMN_EVENT_LABE, 3));
		COLUMNS.put(COLUMN_USER_NAME, new ColumnDefinition(COLUMN_USER_NAME, 3));
		COLUMNS.put(COLUMN_PHONE_NUMBER, new ColumnDefinition(COLUMN_PHONE_NUMBER, 3));
		COLUMNS.put(COLUMN_CUSTOM_ID, new ColumnDefinition(COLUMN_CUSTOM_ID, 3));
		COLUMNS.put(COLUMN_OPERATION_TIME, new ColumnDefinition(COLUMN_OPERATION_TIME, 3));
		COLUMNS.put(COLUMN_PHONE_BRAND, new ColumnDefinition(COLUMN_PHONE_BRAND, 3));
		COLUMNS.put(COLUMN_SYSTEM_VERSION, new ColumnDefinition(COLUMN_SYSTEM_VERSION, 3));
		COLUMNS.put(COLUMN_APP_VERSION, new ColumnDefinition(COLUMN_APP_VERSION, 3));
		COLUMNS.put(COLUMN_PHONE_MODEL, new ColumnDefinition(COLUMN_PHONE_MODEL, 3));
		COLUMNS.put(COLUMN_SHARE_CHANNEL, new ColumnDefinition(COLUMN_SHARE_CHANNEL, 3));
		COLUMNS.put(COLUMN_CLIENT_IP, new ColumnDefinition(COLUMN_CLIENT_IP, 3));
		COLUMNS.put(COLUMN_EXT_1, new ColumnDefinition(COLUMN_EXT_1, 3));
		COLUMNS.put(COLUMN_EXT_2, new ColumnDefinition(COLUMN_EXT_2, 3));
		COLUMNS.put(COLUMN_LABEL_TITLE, new ColumnDefinition(COLUMN_LABEL_TITLE, 3));
		COLUMNS.put(COLUMN_SESSION_ID, new ColumnDefinition(COLUMN_SESSION_ID, 3));
		COLUMNS.put(COLUMN_PRECODE_ID, new ColumnDefinition(COLUMN_PRECODE_ID, 3));
		COLUMNS.put(COLUMN_LOCAL_SOURCE_ID, new ColumnDefinition(COLUMN_LOCAL_SOURCE_ID, 3));
		COLUMNS.put(COLUMN_LOCAL_SOURCE_NAME, new ColumnDefinition(COLUMN_LOCAL_SOURCE_NAME, 3));
		COLUMNS.put(COLUMN_LOCAL_SOURCE_TYPE, new ColumnDefinition(COLUMN_LOCAL_SOURCE_TYPE, 3));
		COLUMNS.put(COLUMN_OPPO_SOURCE_ID, new ColumnDefinition(COLUMN_OPPO_SOURCE_ID, 3));
		COLUMNS.put(COLUMN_OPPO_SOURCE_NAME, new ColumnDefinition(COLUMN_OPPO_SOURCE_NAME, 3));
		COLUMNS.put(COLUMN_OPPO_SOURCE_TYPE, new ColumnDefinition(COLUMN_OPPO_SOURCE_TYPE, 3));
		COLUMNS.put(COLUMN_CHANNEL_TYPE, new ColumnDefinition(COLUMN_CHANNEL_TYPE, 3));
		COLUMNS.put(COLUMN_REMARK, new ColumnDefinition(COLUMN_REMARK, 3));
		COLUMNS.put(COLUMN_IS_WX, new ColumnDefinition(COLUMN_IS_WX, 3));
		COLUMNS.put(COLUMN_GROUP_NAME, new ColumnDefinition(COLUMN_GROUP_NAME, 3));
		COLUMNS.put(COLUMN_IS_GROUP_MANAGER, new ColumnDefinition(COLUMN_IS_GROUP_MANAGER, 3));
		COLUMNS.put(COLUMN_COLLECT_TIME, new ColumnDefinition(COLUMN_COLLECT_TIME, 3));

	}

	public TdEventTable(String dbName)
	{
		this.dbName = dbName;
	}

	/**
	 * Returning the static map means every TdEventTable, whatever its dbName, reports the same
	 * thirty columns.
	 */
	@Override
	public Map<String, ColumnDefinition> getColumns()
	{
		return COLUMNS;
	}

	/**
	 * Most columns come from String values stored under fixed keys of the event map. The
	 * oppoSource id, name and type, ext1, ext2 and channelType come from the parameters instead.
	 * Each map value is cast to String, so a key holding another type throws ClassCastException. A
	 * missing key yields null, and that column is stored as null.
	 */
	public ContentValues buildContentValues(Map<String, Object> event, String oppoSourceId, String oppoSourceName, String oppoSourceType,
											String ext1, String ext2, String channelType)
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(COLUMN_EVENT_ID, (String)event.get("eventId"));
		initialValues.put(COLUMN_EVENT_LABE, (String)event.get("labelId"));
		initialValues.put(COLUMN_USER_NAME, (String)event.get("userName"));
		initialValues.put(COLUMN_PHONE_NUMBER, (String)event.get("phoneNumber"));
		// The customid key is read in lower case, unlike the camel-case keys around it.
		initialValues.put(COLUMN_CUSTOM_ID, (String)event.get("customid"));
		initialValues.put(COLUMN_OPERATION_TIME, (String)event.get("operationTime"));
		initialValues.put(COLUMN_PHONE_BRAND, (String)event.get("phoneBrand"));
		initialValues.put(COLUMN_SYSTEM_VERSION, (String)event.get("systemVersion"));
		initialValues.put(COLUMN_APP_VERSION, (String)event.get("appVersion"));
		initialValues.put(COLUMN_PHONE_MODEL, (String)event.get("phoneModel"));
		initialValues.put(COLUMN_SHARE_CHANNEL, (String)event.get("eventId"));
		initialValues.put(COLUMN_CLIENT_IP, (String)event.get("clientIp"));
		initialValues.put(COLUMN_EXT_1, ext1);
		initialValues.put(COLUMN_EXT_2, ext2);

		// The id key fills _id, so the event map has to carry the row id as a String for later
		// deletes to match it.
		initialValues.put(COLUMN_ID, (String)event.get("id"));
		initialValues.put(COLUMN_LABEL_TITLE, (String)event.get("labelTitle"));
		initialValues.put(COLUMN_SESSION_ID, (String)event.get("sessionId"));
		initialValues.put(COLUMN_PRECODE_ID, (String)event.get("precodeId"));
		initialValues.put(COLUMN_LOCAL_SOURCE_ID, (String)event.get("localSourceId"));

		initialValues.put(COLUMN_LOCAL_SOURCE_NAME, (String)event.get("localSourceName"));
		initialValues.put(COLUMN_LOCAL_SOURCE_TYPE, (String)event.get("localSourceType"));
		// These three values and channelType are taken from the parameters, not from the event
		// map, so a map entry under the same name has no effect.
		initialValues.put(COLUMN_OPPO_SOURCE_ID, oppoSourceId);
		initialValues.put(COLUMN_OPPO_SOURCE_NAME, oppoSourceName);
		initialValues.put(COLUMN_OPPO_SOURCE_TYPE, oppoSourceType);
		initialValues.put(COLUMN_CHANNEL_TYPE, channelType);
		initialValues.put(COLUMN_REMARK, (String)event.get("remark"));
		initialValues.put(COLUMN_IS_WX, (String)event.get("isWX"));
		initialValues.put(COLUMN_GROUP_NAME, (String)event.get("groupName"));
		initialValues.put(COLUMN_IS_GROUP_MANAGER, (String)event.get("isGroupManager"));
		initialValues.put(COLUMN_COLLECT_TIME, (String)event.get("collectTime"));

		return initialValues;
	}

	/**
	 * Returns null; TdEventDao.getContentUri passes it on unchanged.
	 */
	public Uri getContentUri()
	{
		return null;
	}

	@Override
	public String getTableName()
	{
		return "new_cmu_td";
	}

}
