/*
 * Single-room operations: reading a room or its anchor from the local database, fetching one room
 * from the server, and changing stored rooms (pin time, anchor details and the editable text
 * fields). The database methods run synchronously and return their result. getRoomInfoFromServer
 * and updateLiveroomInfo return at once and answer later through their listener from the HTTP
 * callback. Each stored change is a ContentValues holding room_id plus the changed columns, handed
 * to the DAO's updateRoomInfo.
 */
package com.pingan.paimkit.module.liveroom.processing;

import android.content.ContentValues;

import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionResponse;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomAnchor;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomAnchorInfo;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomInfo;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomProcessResult;
import com.pingan.paimkit.module.liveroom.dao.LiveRoomDao;
import com.pingan.paimkit.module.liveroom.http.LiveRoomHttpManager;
import com.pingan.paimkit.module.liveroom.listener.LiveRoomGetInfoListener;
import com.pingan.paimkit.module.liveroom.listener.LiveRoomInfoListener;

import org.json.JSONObject;

public class LiveRoomProcessing {
	private LiveRoomHttpManager mLiveroomHttpManager = new LiveRoomHttpManager();
	public LiveRoomDao liveRoomDao = new LiveRoomDao(PMDataManager.defaultDbHelper());
	private String TAG = LiveRoomProcessing.class.getSimpleName();
	
	/** 取出数据库中主播信息 
	 * @param liveId
	 * @return  
	 */
	public LiveRoomAnchorInfo getAnchorInfo(String liveId) {
		// Filled field by field from the anchor stored with the room, so the result is a separate
		// object from the stored anchor.
		LiveRoomAnchorInfo anchorinfo = new LiveRoomAnchorInfo();
		LiveRoomInfo roomInfoByID = liveRoomDao.getRoomInfoByID(liveId);
		LiveRoomAnchor anchor = roomInfoByID.getAnchor();
		// Any exception while copying is only printed, and the partly filled object is still
		// returned.
		try {
			anchorinfo.setNickName(anchor.getNickName());
			anchorinfo.setAlumurl(anchor.getAlumurl());
			anchorinfo.setIntroduction(anchor.getIntroduction());
			anchorinfo.setCritique(anchor.getCritique());
			anchorinfo.setTitle(anchor.getTitle());
			anchorinfo.setSubScribers(anchor.getSubScribers());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return anchorinfo;
	}

	
	/** 取出数据库中直播室信息 
	 * @param liveId
	 * @return  
	 */
	public LiveRoomInfo getLiveroomInfo(String liveId) {
		// Returns exactly what the DAO gives, with no server request.
		LiveRoomInfo roomInfoByID = liveRoomDao.getRoomInfoByID(liveId);
		return roomInfoByID;
	}
	

	/**
	 * 从服务器获取直播间信息
	 * @param roomId
	 * @param listener
	 */
	public void getRoomInfoFromServer(String roomId, final LiveRoomGetInfoListener listener) {
		mLiveroomHttpManager.getRoomInfo(roomId, new HttpSimpleListener(){
			@Override
			public void onHttpFinish(HttpResponse response) {
				// A transport state other than 0 is reported as 103, and any exception while
				// casting or parsing as 102.
				if(response.getStateCode() == 0){
					String jsonStr = (String)((HttpActionResponse)response).getResponseData();
					try {
						JSONObject json = new JSONObject(jsonStr);
						// The body is parsed only after the code is 200, so other codes keep the
						// server's own code and message.
						// Only these fields come from the server. Counts and anchor keep their
						// defaults, and nothing is written to the database.
						if(200 == json.optInt("code",0)){//正常的请求获得
							// The room image comes from the body's "albumurl" key here, whereas
							// the list parsing reads it from "anchorAlbumurl".
							JSONObject bodyJson = new JSONObject(json.optString("body"));
							LiveRoomInfo liveRoomInfo = new LiveRoomInfo();
							liveRoomInfo.setRoomImage(bodyJson.optString("albumurl"));
							liveRoomInfo.setRoomTopic(bodyJson.optString("liveTopic"));
							liveRoomInfo.setRoomAnnouncement(bodyJson.optString("notice"));
							liveRoomInfo.setRoomDescription(bodyJson.optString("introduction"));
							liveRoomInfo.setRoomID(bodyJson.optString("liveId"));
							liveRoomInfo.setRoomName(bodyJson.optString("liveName"));
							liveRoomInfo.setUpdateTime(bodyJson.optLong("updateTime"));	
							listener.onExecuteSuccess(liveRoomInfo);
						}else{
							listener.onExecuteError(json.optInt("code"), json.optString("message"));
						}
					} catch (Exception e) {
						e.printStackTrace();
						listener.onExecuteError(102, "parser data exception! "+e.toString());
					}		
				}else{
					listener.onExecuteError(103, "server error!");
				}
			}
		});
	}


	/**
	 * 设置或取消直播间置顶
	 * @param data
	 * @param set
	 * @return  
	 */
	public boolean setStick(String data,boolean set) {
		// Pinning stores the current time in milliseconds as the priority time, and unpinning
		// stores 0L; either way the DAO's boolean is returned unchanged.
		if(set){//置顶
			boolean flag = liveRoomDao.updateLiveroomPriorityTime(data, System.currentTimeMillis());
			return flag;
		}else{//取消置顶
			boolean flag = liveRoomDao.updateLiveroomPriorityTime(data, 0L);
			return flag;
		}
		
	}


	/**
	 * 修改主播信息
	 * @param anchorId
	 * @param anchorInfo
	 */
	public void updateAnchorInfo(String anchorId,LiveRoomAnchorInfo anchorInfo) {
		// The id looks up the room and is also the room_id of the update, so it must be a room id.
		LiveRoomInfo roomInfoByID = liveRoomDao.getRoomInfoByID(anchorId);
		LiveRoomAnchor anchor = roomInfoByID.getAnchor();
		// All six anchor fields are overwritten from anchorInfo, including null values, before the
		// anchor is encoded and stored.
		try {
			anchor.setAlumurl(anchorInfo.getAlumurl());
			anchor.setSubScribers(anchorInfo.getSubScribers());
			anchor.setTitle(anchorInfo.getTitle());
			anchor.setCritique(anchorInfo.getCritique());
			anchor.setIntroduction(anchorInfo.getIntroduction());
			anchor.setNickName(anchorInfo.getNickName());
			ContentValues values = new ContentValues();
			// The whole anchor is stored encoded in one anchor_info column, so every change
			// rewrites all of its fields.
			values.put("anchor_info",anchor.encode());
			values.put("room_id",anchorId);
			liveRoomDao.updateRoomInfo(values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 修改直播间信息
	 * @param liveroomInfor
	 * @param liveroomId
	 * @param infoType
	 * @param remark
	 * @param liveroomInfoListener  
	 */
	public void updateLiveroomInfo(String liveroomInfor,
			final String liveroomId,String infoType,
			String remark, final LiveRoomInfoListener liveroomInfoListener) {
		
		// Copied into finals so the HTTP callback can read them.
		final String modifyInfoType = infoType;
		final String content = liveroomInfor;
		mLiveroomHttpManager.updateLiveroomInfor(liveroomInfor, liveroomId,modifyInfoType,remark,new HttpSimpleListener(){
			@Override
			public void onHttpFinish(HttpResponse response) {
				PALog.i("TAG", "response:"+response);
				// 101 is reported when the response is not an HttpActionResponse or its state code
				// is non-zero.
				if(response instanceof HttpActionResponse){
					if(response.getStateCode() == 0){
						try {
							String jsonStr = (String)((HttpActionResponse)response).getResponseData();
							JSONObject json = new JSONObject(jsonStr);
							// The local database is changed only after the server accepts the edit
							// with code 200; any other code is reported as 253.
							if(200 == json.optInt("code",0)){
								ContentValues values = new ContentValues();  
								int code = -1; 
								// Maps "1" to room_topic, "2" to room_description, "3" to
								// room_announcement and "4" to room_name. Another value leaves
								// code at -1, so only room_id goes into the update. A null
								// infoType throws here and is reported as 251.
								switch (modifyInfoType) { 
								case  "1": 
									code = 0; 
									break;
								case  "2": 
									code = 1; 
									break;
								case  "3": 
									code = 2; 
									break;
								case  "4": 
									code = 3; 
									break;
								}
								switch (code) { 
								case  0: 
									values.put( 
						            		"room_topic", 
						            		content); 
									break;
								case  1: 
									values.put( 
						            		"room_description", 
						            		content); 
									break;
								case  2: 
									values.put( 
						            		"room_announcement", 
						            		content); 
									break;
								case  3: 
									values.put( 
						            		"room_name", 
						            		content); 
									break;
								}
								// room_id is added after the changed column, so the DAO can find
								// which room the values belong to.
								values.put(
						            		"room_id",
						            		liveroomId);
								liveRoomDao.updateRoomInfo(values);
								// Success is reported only after the local update has run.
								liveroomInfoListener.onExecuteSuccess();
							}else{
								if(liveroomInfoListener != null){
									liveroomInfoListener.onExecuteError(new LiveRoomProcessResult(253,"服务器错误"));
								}
							}
						} catch(Exception e) {
							if(liveroomInfoListener != null){
								liveroomInfoListener.onExecuteError(new LiveRoomProcessResult(251,"请求处理错误"));
							}
							e.printStackTrace();
						}
					}else if(liveroomInfoListener != null){
						liveroomInfoListener.onExecuteError(new LiveRoomProcessResult(101,"网络错误"));
					}
				}else{
					if(liveroomInfoListener != null){
						liveroomInfoListener.onExecuteError(new LiveRoomProcessResult(101,"网络错误"));
					}
				}
			}
		});
	}

}
