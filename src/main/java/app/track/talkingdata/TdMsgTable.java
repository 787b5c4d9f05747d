/*
 * Describes the new_cmu_td_msg table with its single tdMsg column, builds ContentValues holding
 * one message string, and reports no content URI.
 */
package app.track.talkingdata;

import android.content.ContentValues;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import app.cachedb.ColumnDefinition;
import app.cachedb.TableSchema;

public class TdMsgTable extends TableSchema
{
	/**
	 * Static and shared by every instance; getColumns returns this same map.
	 */
	public static final Map<String, ColumnDefinition> COLUMNS = new HashMap<String, ColumnDefinition>();

	public static final String COLUMN_TD_MSG = "tdMsg";

	public String dbName;
	
	static
	{
		COLUMNS.put(COLUMN_TD_MSG, new ColumnDefinition(COLUMN_TD_MSG, 3));
	}

	public TdMsgTable(String dbName)
	{
		this.dbName = dbName;
	}

	@Override
	public Map<String, ColumnDefinition> getColumns()
	{
		return COLUMNS;
	}

	public ContentValues buildContentValues(String tdMsg)
	{
		ContentValues initialValues = new ContentValues();
		// A null message is stored as a null value.
		initialValues.put(COLUMN_TD_MSG, tdMsg);
		return initialValues;
	}

	public Uri getContentUri()
	{
		return null;
	}

	@Override
	public String getTableName()
	{
		return "new_cmu_td_msg";
	}

}
