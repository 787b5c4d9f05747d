/*
 * Stores tracking events as rows of the table described by TdEventTable and reads them back as one
 * URL-encoded JSON batch. insertEvent writes one row per event map. queryEventsWithCount turns
 * cursor rows into TalkingDataBean objects and serialises them with Gson, and deleteOldestEvents
 * removes a given number of rows by _id. Each of these three takes a writable database if none is
 * held, polls in 10 ms steps until no lock is reported, and closes the database when done.
 * rowCount is instance state that each query resets and leaves holding its count.
 */
package app.track.talkingdata;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zalberex.fibp.track.data.bean.TalkingDataBean;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.cachedb.CacheDbHelper;
import app.cachedb.CacheTableHelper;

public class TdEventDao extends CacheTableHelper
{
	public static TdEventDao instance;

	public TdEventTable eventTable;
	
	public String tag = "TalkingDataDao";
	public int rowCount;
	
	public TdEventDao(Context context)
	{
		super(CacheDbHelper.getInstance(context), null, null, null, null);
	}
	
	/**
	 * Lazily creates the single shared DAO; the context passed on later calls is ignored.
	 */
	public static TdEventDao getInstance(Context context)
	{
		if (instance == null)
		{
			synchronized (TdEventDao.class)
			{
				if (instance == null)
				{
					instance = new TdEventDao(context);
				}
			}
		}
		return instance;
	}
	
	public synchronized boolean deleteOldestEvents(int count)
	{
		if (database == null)
		{
			database = getWritableDb();
		}
		try
		{
			while (database.isDbLockedByOtherThreads() || database.isDbLockedByCurrentThread())
			{
				Thread.sleep(10);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Returns false only when no cursor comes back. Otherwise it returns true even if fewer
		// than count rows were deleted, and a count of 0 or less deletes nothing.
		Cursor c = query();
		if (c == null)
		{
			closeDatabase();
			return false;
		}
		while (c.moveToNext() && count > 0)
		{
			// Deletes by each row's _id and counts only deletes that removed something. With count
			// 3, the loop stops after three successful deletes or at the end of the cursor,
			// whichever comes first.
			int n = deleteWhere(TdEventTable.COLUMN_ID + "=?", new String[] {c.getString(c.getColumnIndex(TdEventTable.COLUMN_ID))});
			if (n > 0)
			{
				count--;
			}
		}
		closeCursor(c);
		closeDatabase();
		return true;
	}
	
	public synchronized List<String> queryEvents(String collectTime)
	{
		// A count of 0 means no limit, so every row the cursor yields is read.
		return queryEventsWithCount(collectTime, 0);
	}
	
	public final synchronized List<String> queryEventsWithCount(String collectTime, int count)
	{
		if (database == null)
		{
			database = getWritableDb();
		}
		try
		{
			while (database.isDbLockedByOtherThreads() || database.isDbLockedByCurrentThread())
			{
				Thread.sleep(10);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		Cursor c = query();
		rowCount = 0;
		List<String> ret = new ArrayList<String>();
		if (c == null)
		{
			closeDatabase();
			// With no cursor the returned list is empty, so getEventsJson's get(0) throws
			// IndexOutOfBoundsException.
			return ret;
		}
		List<TalkingDataBean> list = new ArrayList<TalkingDataBean>();
		while (c.moveToNext())
		{
			rowCount++;
			// The row is counted before the limit check. With count 2 and five rows, two beans are
			// built and rowCount ends at 3.
			if (count > 0 && count < rowCount)
			{
				break;
			}
			TalkingDataBean event = new TalkingDataBean();
			event.setEventId(c.getString(c.getColumnIndex(TdEventTable.COLUMN_EVENT_ID)));
			event.setLabelId(c.getString(c.getColumnIndex(TdEventTable.COLUMN_EVENT_LABE)));
			event.setUserName(c.getString(c.getColumnIndex(TdEventTable.COLUMN_USER_NAME)));
			event.setPhoneNumber(c.getString(c.getColumnIndex(TdEventTable.COLUMN_PHONE_NUMBER)));
			event.setUserId(c.getString(c.getColumnIndex(TdEventTable.COLUMN_CUSTOM_ID)));				
			event.setOperationTime(c.getString(c.getColumnIndex(TdEventTable.COLUMN_OPERATION_TIME)));
			event.setPhoneBrand(c.getString(c.getColumnIndex(TdEventTable.COLUMN_PHONE_BRAND)));	
			event.setSystemVersion(c.getString(c.getColumnIndex(TdEventTable.COLUMN_SYSTEM_VERSION)));
			event.setAppVersion(c.getString(c.getColumnIndex(TdEventTable.COLUMN_APP_VERSION)));
			event.setPhoneModel(c.getString(c.getColumnIndex(TdEventTable.COLUMN_PHONE_MODEL)));
			event.setShareChannel(c.getString(c.getColumnIndex(TdEventTable.COLUMN_SHARE_CHANNEL)));
			event.setClientIp(c.getString(c.getColumnIndex(TdEventTable.COLUMN_CLIENT_IP)));
			event.setExt1(c.getString(c.getColumnIndex(TdEventTable.COLUMN_EXT_1)));
			event.setExt2(c.getString(c.getColumnIndex(TdEventTable.COLUMN_EXT_2)));

			event.setId(c.getString(c.getColumnIndex(TdEventTable.COLUMN_ID)));
			event.setLabelTitle(c.getString(c.getColumnIndex(TdEventTable.COLUMN_LABEL_TITLE)));
			event.setSessionId(c.getString(c.getColumnIndex(TdEventTable.COLUMN_SESSION_ID)));
			event.setPrecodeId(c.getString(c.getColumnIndex(TdEventTable.COLUMN_PRECODE_ID)));
			event.setLocalSourceId(c.getString(c.getColumnIndex(TdEventTable.COLUMN_LOCAL_SOURCE_ID)));

			event.setLocalSourceName(c.getString(c.getColumnIndex(TdEventTable.COLUMN_LOCAL_SOURCE_NAME)));
			event.setLocalSourceType(c.getString(c.getColumnIndex(TdEventTable.COLUMN_LOCAL_SOURCE_TYPE)));
			event.setOppoSourceId(c.getString(c.getColumnIndex(TdEventTable.COLUMN_OPPO_SOURCE_ID)));
			event.setOppoSourceName(c.getString(c.getColumnIndex(TdEventTable.COLUMN_OPPO_SOURCE_NAME)));
			event.setOppoSourceType(c.getString(c.getColumnIndex(TdEventTable.COLUMN_OPPO_SOURCE_TYPE)));
			event.setChannelType(c.getString(c.getColumnIndex(TdEventTable.COLUMN_CHANNEL_TYPE)));
			event.setRemark(c.getString(c.getColumnIndex(TdEventTable.COLUMN_REMARK)));
			event.setIsWX(c.getString(c.getColumnIndex(TdEventTable.COLUMN_IS_WX)));
			event.setGroupName(c.getString(c.getColumnIndex(TdEventTable.COLUMN_GROUP_NAME)));
			event.setIsGroupManager(c.getString(c.getColumnIndex(TdEventTable.COLUMN_IS_GROUP_MANAGER)));
			event.setCollectTime(collectTime);  //最后赋值
			list.add(event);
		}

		// The whole bean list becomes one JSON array. The one-argument URLEncoder.encode then
		// escapes it using the platform default charset.
		String jsonStr = new Gson().toJson(list);
		jsonStr = URLEncoder.encode(jsonStr);
		closeCursor(c);
		closeDatabase();
		// Index 0 holds the encoded JSON and index 1 holds rowCount as a decimal string.
		ret.add(jsonStr);
		ret.add(rowCount + "");
		return ret;
	}
	
	public synchronized String getEventsJson(String collectTime, int count)
	{
		return queryEventsWithCount(collectTime, count).get(0);
	}
	
	public synchronized boolean insertEvent(Map<String, Object> event, String oppoSourceId, String oppoSourceName,
			String oppoSourceType, String ext1, String ext2, String channelType)
	{
		if (database == null)
		{
			database = getWritableDb();
		}
		try
		{
			while (database.isDbLockedByOtherThreads() || database.isDbLockedByCurrentThread())
			{
				Thread.sleep(10);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Which map keys feed which columns is decided in TdEventTable.buildContentValues; true
		// means the insert result was positive.
		long id = insert(eventTable.buildContentValues(event,
				oppoSourceId, oppoSourceName, oppoSourceType, ext1, ext2, channelType));
		closeDatabase();
		return (id > 0);
	}

	@Override
	public Uri getContentUri()
	{
		return eventTable.getContentUri();
	}

	@Override
	public String getTableName()
	{
		return eventTable.getTableName();
	}

	@Override
	public void onSetup(Object dbName)
	{
		super.onSetup(dbName);
		// eventTable is created here, so getContentUri, getTableName and insertEvent need onSetup
		// to have run first.
		eventTable = new TdEventTable((String) dbName);
		createTable(eventTable);
	}
	
}
