/*
 * Reads and writes the live_room table through the BaseDao helpers. LiveRoomInfoColums supplies
 * the column list, table name and content URI, and converts between cursor rows, ContentValues and
 * LiveRoomInfo beans. Writes update a row by room id and insert it only when the update touches
 * nothing. mColumns is created in initColumn, so every method that uses it depends on that having
 * run first.
 */
package com.pingan.paimkit.module.liveroom.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.core.dbkit.BaseDao;
import com.pingan.paimkit.core.dbkit.DBHelper;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomInfo;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomDao extends BaseDao {

	private static final String TAG = LiveRoomDao.class.getSimpleName();

	private LiveRoomInfoColums mColumns;

	public LiveRoomDao(DBHelper dbHelper) {
		super(dbHelper);
	}

	public LiveRoomDao(DBHelper dbHelper, Context context, Handler handler) {
		super(dbHelper, context, handler);
	}

	/**
	 * 查询所有直播房间数据（不含标记为删除的房间）
	 */
	public List<LiveRoomInfo> getAllRoomInfo() {
		List<LiveRoomInfo> roomList = new ArrayList<LiveRoomInfo>();
		Cursor cursor = null;
		try {
			cursor = query(mColumns.getFiedName());
			if (cursor != null) {
				while (cursor.moveToNext()) {
					LiveRoomInfo info = mColumns.getBeanFromCursor(cursor);
					// Rows whose mark is "D" are left out, so this list can be shorter than the
					// table; getRoomInfoByID does not apply this filter.
					if (!info.getRoomMark().equals("D")) {
						roomList.add(info);
					}
				}
			}
		} catch (Exception e) {
			// A failure part way through is logged, and the rows added before it are still
			// returned instead of an exception.
			PALog.e(TAG, "读数据库异常！错误信息：" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return roomList;
	}
	
	@Override
	public String[] getFieldNames() {
		return mColumns.getFiedName();
	}

	public LiveRoomInfo getRoomInfoByID(String roomID) {
		Cursor cursor = null;
		LiveRoomInfo roomInfo = null;
		try{
			// Only the first matching row is read. Null comes back when the cursor is null, no row
			// matches or the query throws.
			cursor = queryWhere("room_id=?", new String[] { roomID});
			if (cursor == null) {
				return null;
			}
			if (cursor.moveToNext()) {
				roomInfo = mColumns.getBeanFromCursor(cursor);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			close(cursor);
		}
		return roomInfo;
	}

	@Override
	public Uri getTableContent() {
		return mColumns.getTableContent();
	}

	@Override
	public String getTableName() {
		return mColumns.getTableName();
	}

	@Override
	public void initColumn() {
		mColumns = new LiveRoomInfoColums();

	}
	/**
	 * 更新直播房间信息列表
	 * @param roomList
	 * @return
	 */
	public boolean insertRoomList(List<LiveRoomInfo> roomList){
		try{
			// All rows are written in one transaction. An exception skips
			// setTransactionSuccessful, so endTransaction in finally discards the whole batch and
			// false is returned. A false result from updateRoomInfo for one row does not stop the
			// loop.
			beginTransaction();
			for(LiveRoomInfo info : roomList){
				ContentValues values = mColumns.getContentValues(info);
				updateRoomInfo(values);
			}
			setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}finally{
			endTransaction();
		}
		return true;
	}
	/**
	 * 更新直播房间的在线人数和订阅人数
	 * @param roomID
	 * @param roomOnline
	 * @param roomSubscriber
	 * @return
	 */
	public boolean upadateNumbers(String roomID, int roomOnline, int roomSubscriber){
		ContentValues cv = new ContentValues();
		cv.put("room_online", roomOnline);
		// The id goes into the values so that, if the update matches nothing, updateRoomInfo's
		// insert creates a row for this room.
		cv.put(LiveRoomInfoColums.ROOM_ID, roomID);
		cv.put("room_subscriber", roomSubscriber);
		return updateRoomInfo(cv);
	}
	/**
	 * 更新直播房间的最后操作时间，不存在则插入
	 * @param roomID
	 * @param roomLastOpttime
	 * @return
	 */
	public boolean updateLiveroomLastOptTime(String roomID, long roomLastOpttime){
		ContentValues cv = new ContentValues();
		cv.put("room_subscribe_time", roomLastOpttime);
		int flag = update(cv, "room_id = ?", new String[] {roomID});
		// Zero updated rows means there is no row for this id yet, so the id is added and a row
		// holding only the id and this time is inserted.
		if(flag == 0){
			cv.put("room_id", roomID);
			long result = insert(cv);
			return result > 0;
		}
		return flag > 0;
	}
	public boolean updateLiveroomPriorityTime(String roomID , long roomToptime){
		ContentValues cv = new ContentValues();
		cv.put("room_top_time", roomToptime);
		int flag = update(cv, "room_id = ?", new String[] {roomID});
		// Same update-or-insert as updateLiveroomLastOptTime, applied to the top time.
		if(flag == 0){
			cv.put("room_id", roomID);
			long result = insert(cv);
			return result > 0;
		}
		return flag > 0;
	}
	/**
	 * 更新一个直播房间的信息，不存在则插入
	 * @param values
	 * @return
	 */
	public boolean updateRoomInfo(ContentValues values){
		long result = update(values, LiveRoomInfoColums.ROOM_ID);
		// Zero means the update matched nothing, so the same values are inserted. The result is
		// true only if the update count or the insert's row id is positive.
		if(result == 0){
			result = insert(values);
		}
		return result > 0;
	}

}
