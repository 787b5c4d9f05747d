/*
 * Subscribes to or unfollows a live room through the server. When the reply's code is 200, the new
 * status (1 for subscribed, 0 for not) is written to the stored room's room_status column. Both
 * methods answer through the listener: onFinish(SUCCESS) on success, or onExecuteError with 101
 * for a transport failure, 102 for an unparsable reply, or the server's own code and message.
 */
package com.pingan.paimkit.module.liveroom.processing;

import android.content.ContentValues;

import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionResponse;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.liveroom.dao.LiveRoomDao;
import com.pingan.paimkit.module.liveroom.http.LiveRoomHttpManager;
import com.pingan.paimkit.module.liveroom.listener.LiveRoomSubscribeListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomSubscribeProcessing {
	
	public Boolean SUCCESS = true;
	public Boolean FAIL = false;
	/**
	 * Written to room_status, the same column the list parsing fills from the server's subscribe
	 * value.
	 */
	private int SUBSCRIBE = 1;
	private int UNSUBSCRIBE = 0;
	
	public LiveRoomDao dao = new LiveRoomDao(PMDataManager.getInstance().getDefaultDbHelper());
	public LiveRoomHttpManager liveRoomHttpManager = new LiveRoomHttpManager();
	
	public void subscribeLiveRoom(final String liveID,final LiveRoomSubscribeListener liveRoomSubscribeListener) {
		liveRoomHttpManager.subscribe(liveID, new HttpSimpleListener(){

			@Override
			public void onHttpFinish(HttpResponse response) {
				PALog.i("LiveRoomSubscribeProcessing", "subscribeLiveRoom,response:"+response);
				if (response.getStateCode() == 0) {
					try {
						HttpActionResponse responseJson = (HttpActionResponse) response;
						// The response data is turned into text with toString() and then parsed as
						// JSON.
						JSONObject dataJson = new JSONObject(responseJson.getResponseData().toString());
						// A missing code reads as 0, so the server's code and message are passed
						// on unchanged.
						if(200 == dataJson.optInt("code",0)){// 正常请求获得成功
							ContentValues values = new ContentValues();  
				             values.put( 
				            		 "room_status", 
				                     SUBSCRIBE); 
				             values.put(
					            		"room_id",
					            		liveID);
				             // The stored status changes only after the server confirms, so a
				             // failed request leaves the database as it was.
				             dao.updateRoomInfo(values);
							liveRoomSubscribeListener.onFinish(SUCCESS);
						}else{
							liveRoomSubscribeListener.onExecuteError(dataJson.optInt("code"), dataJson.optString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						liveRoomSubscribeListener.onExecuteError(102, "parser data exception! "+e.toString());
					}
				} else {
					liveRoomSubscribeListener.onExecuteError(101, "network error! ");
				}
			}
		});
	}
	
	public void unfollowLiveroom(final String liveroomId,final LiveRoomSubscribeListener liveRoomSubscribeListener) {
		liveRoomHttpManager.unfollowLiveroom(liveroomId, new HttpSimpleListener(){
			@Override
			public void onHttpFinish(HttpResponse response) {
				PALog.i("TAG", "response:"+response);
				// Only HttpActionResponse is handled; any other response type gets no callback.
				if(response instanceof HttpActionResponse){
					HttpActionResponse responseJson = (HttpActionResponse) response;
					if (response.getStateCode() == 0) {
						try {
							JSONObject dataJson = new JSONObject(responseJson.getResponseData().toString());
							if(200 == dataJson.optInt("code",0)){// 正常请求获得成功
								ContentValues values = new ContentValues();  
					             values.put( 
					            		 "room_status", 
					                     UNSUBSCRIBE); 
					             values.put(
						            		"room_id",
						            		liveroomId);
					             // Writes 0 to room_status for this room id and reports success
					             // with onFinish(SUCCESS).
					             dao.updateRoomInfo(values);
								liveRoomSubscribeListener.onFinish(SUCCESS);
							}else{
								liveRoomSubscribeListener.onExecuteError(dataJson.optInt("code"), dataJson.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							liveRoomSubscribeListener.onExecuteError(102, "parser data exception! "+e.toString());
						}
					} else {
						liveRoomSubscribeListener.onExecuteError(101, "network error! ");
					}
				}
			}
		});
	}

}
