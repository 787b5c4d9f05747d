/*
 * Queues raw message strings in the one-column table described by TdMsgTable. insertMessage adds
 * one row, and deleteOldestMessages removes rows by matching message text. queryMessagesWithCount
 * joins up to count stored strings into one bracketed list text and returns it with the number of
 * rows counted. The three database operations take a writable database if none is held, wait in 10
 * ms steps while a lock is reported, and close the database afterwards.
 */
package app.track.talkingdata;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import app.cachedb.CacheDbHelper;
import app.cachedb.CacheTableHelper;

public class TdMsgDao extends CacheTableHelper 
{
	public static TdMsgDao instance;
	
	public TdMsgTable msgTable;
	public String tag = "TalkingDataDao";
	public int rowCount;
	
	public TdMsgDao(Context context)
	{
		super(CacheDbHelper.getInstance(context), null, null, null, null);
	}
	
	public static TdMsgDao getInstance(Context context)
	{
		if (instance == null)
		{
			synchronized (TdMsgDao.class)
			{
				if (instance == null)
				{
					instance = new TdMsgDao(context);
				}
			}
		}
		return instance;
	}
	
	public synchronized boolean deleteOldestMessages(int count)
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
		if (c == null)
		{
			closeDatabase();
			return false;
		}
		while (c.moveToNext() && count > 0)
		{
			// Deletion matches on the message text, so one deleteWhere removes every row with that
			// text yet lowers count by one. With count 1 and two equal first rows, both are
			// removed.
			int n = deleteWhere(TdMsgTable.COLUMN_TD_MSG + "=?", new String[] {c.getString(c.getColumnIndex(TdMsgTable.COLUMN_TD_MSG))});
			if (n > 0)
			{
				count--;
			}
		}
		closeCursor(c);
		closeDatabase();
		return true;
	}
	
	public synchronized List<String> queryMessages()
	{
		return queryMessagesWithCount(0);
	}
	
	public final synchronized List<String> queryMessagesWithCount(int count)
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
			return ret;
		}
		List<String> list = new ArrayList<String>();
		while (c.moveToNext())
		{
			rowCount++;
			// The row is counted before the check. With count 2 and five rows, two strings are
			// kept and rowCount ends at 3.
			if (count > 0 && count < rowCount)
			{
				break;
			}
			String event = c.getString(c.getColumnIndex(TdMsgTable.COLUMN_TD_MSG));
			list.add(event);
		}
		
		// ArrayList.toString joins the strings with a comma and space inside square brackets, so
		// no rows give [] and a null entry appears as null. Unlike TdEventDao, nothing is escaped
		// or URL-encoded.
		String jsonStr = list.toString();

		closeCursor(c);
		closeDatabase();
		ret.add(jsonStr);
		ret.add(rowCount + "");
		return ret;
	}
	
	public synchronized String getMessagesJson(int count)
	{
		// An absent cursor yields an empty list, so get(0) throws IndexOutOfBoundsException.
		return queryMessagesWithCount(count).get(0);
	}
	
	public synchronized boolean insertMessage(String tdMsg)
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
		long id = insert(msgTable.buildContentValues(tdMsg));
		closeDatabase();
		return (id > 0);
	}

	@Override
	public Uri getContentUri()
	{
		return msgTable.getContentUri();
	}

	@Override
	public String getTableName()
	{
		return msgTable.getTableName();
	}

	@Override
	public void onSetup(Object dbName)
	{
		super.onSetup(dbName);
		msgTable = new TdMsgTable((String) dbName);
		createTable(msgTable);
	}
	
}
