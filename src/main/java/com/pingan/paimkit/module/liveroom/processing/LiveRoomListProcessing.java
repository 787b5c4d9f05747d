/*
 * Loads the live-room list page by page from the server, stores the rooms through the DAO and, on
 * the last page, copies subscription state onto stored rooms, saves the returned versions for this
 * user and reports every stored room. Control loops through three methods:
 * parserLiveRoomInfo(listener) picks the versions, the four-argument overload sends the request,
 * and its HTTP callback hands the text to parserLiveRoomInfoFromStr. That method then either
 * increments PAGE_NUM and calls parserLiveRoomInfo again or ends the run. The page number, both
 * versions, both lists and the listener are instance fields shared by every call of a run.
 * refurbishNumbers is separate: it asks for fresh online and subscriber counts for all stored
 * rooms.
 */
package com.pingan.paimkit.module.liveroom.processing;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionResponse;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomAnchor;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomInfo;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomProcessResult;
import com.pingan.paimkit.module.liveroom.dao.LiveRoomDao;
import com.pingan.paimkit.module.liveroom.http.LiveRoomHttpManager;
import com.pingan.paimkit.module.liveroom.listener.LiveRoomListListener;
import com.pingan.paimkit.module.liveroom.listener.LiveRoomUpdateNumberListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomListProcessing {
	
	private LiveRoomHttpManager mLiveHttpManager = new LiveRoomHttpManager();
	
	/**
	 * Rooms gathered over all pages of the current run; cleared only when page 1 starts, and
	 * replaced by the database contents in refurbishNumbers.
	 */
	public List<LiveRoomInfo> liveRoomInfoList = new ArrayList<LiveRoomInfo>(); 
	/**
	 * Read once when the object is built; every stored version key is suffixed with it.
	 */
	private String username = PMDataManager.getInstance().getUsername();
	/**
	 * Subscription entries gathered over all pages; they are applied to rooms only once the last
	 * page arrives.
	 */
	public List<LiveRoomInfo> subList=new ArrayList<LiveRoomInfo>();
	
	/**
	 * Holds the stored value on page 1, then each response's value, which is what the next page
	 * request sends.
	 */
	private String liveListVersion;
	private String userSubscribeVersion;
	public String jsonStr = null;
	
	/**
	 * Page to request next. It grows by one after each stored page that is not the last, and is
	 * set back to 1 on the last page or on any error, so the next call starts a fresh run.
	 */
	public int PAGE_NUM = 1;//默认从第一页开始
	
	public SharedPreferences sp = PMDataManager.getInstance().getContext().getSharedPreferences("liveroom_list_sp", Context.MODE_PRIVATE); 
	public SharedPreferences.Editor editor = sp.edit();
	public LiveRoomDao dao = new LiveRoomDao(PMDataManager.defaultDbHelper());
	
	/**
	 * Recomputed from every response; true means the page just parsed was the last one.
	 */
	public boolean isEnd = false;
	/**
	 * Set by the four-argument parserLiveRoomInfo so that parserLiveRoomInfoFromStr, running from
	 * the HTTP callback, can report to the caller.
	 */
	public LiveRoomListListener liveRoomListListener = null;
	
	public List<LiveRoomInfo> getRoomListFromDB() {
		return dao.getAllRoomInfo();
	}
	
	/**
	 * Page 1 starts a run: the rooms and subscriptions of an earlier run are dropped and the
	 * stored versions read; later pages send the versions returned by the previous response.
	 * "100" is used when this user has none stored, and the keys carry the username so each
	 * account keeps its own versions.
	 */
	public void parserLiveRoomInfo(LiveRoomListListener listener) {
		if(PAGE_NUM == 1){
			liveRoomInfoList.clear();
			subList.clear();
			liveListVersion = sp.getString("liveListVersion"+username, "100");
			userSubscribeVersion = sp.getString("userSubscribeVersion"+username, "100");
		}
		PALog.i("TAG","userSubscribeVersion:sp:" + userSubscribeVersion +",liveListVersion:sp:" + liveListVersion);
		parserLiveRoomInfo(liveListVersion,PAGE_NUM,userSubscribeVersion,listener);
	}
	
	/***
	 * 解析请求回来的直播间列表
	 */
	public void parserLiveRoomInfoFromStr(String jsonStr) {
		try{
			PALog.i("LiveRoomListProcessing", "parserLiveRoomInfoFromStr,data = "+jsonStr);
			
			JSONObject json = new JSONObject(jsonStr);
			// A missing code reads as 0, so it is handled like any other non-200 code and reported
			// as 253.
			if(200 != json.optInt("code",0)){//后台响应错误
				PAGE_NUM = 1;
				if(liveRoomListListener != null){
					liveRoomListListener.onError(new LiveRoomProcessResult(253,"服务器错误"));
				}
				return;
			}
			// The body arrives as a JSON string and is parsed again; if it is absent, optString
			// gives "" and the JSONObject constructor throws, which ends in the 251 error.
			JSONObject body = new JSONObject(json.optString("body"));
			int pageSize = body.optInt("pageSize");
			isEnd = true;//没有直播间列表时视为最后一页
			if(body.optJSONArray("liveList") != null){//直播间列表
				JSONArray liveListArray = body.optJSONArray("liveList");
				// Example: with pageSize 20, a page of 20 rooms requests another page, while a
				// page of 12 ends the run.
				isEnd = liveListArray.length() < pageSize?true:false;//是否到了最后一页
				for(int i = 0; i < liveListArray.length(); i++) {
					LiveRoomInfo info = new LiveRoomInfo();
					// Each room has its own try, so a bad entry is logged and skipped while the
					// rest of the page is still read.
					try{
						JSONObject liveroom = liveListArray.getJSONObject(i);
						
						// The anchor album URL doubles as the room image; the same value is set on
						// the anchor below.
						info.setRoomImage(liveroom.optString("anchorAlbumurl").trim());//图片url
						info.setRoomTopic(liveroom.optString("liveTopic").trim());//主题
						info.setRoomAnnouncement(liveroom.optString("notice").trim());//公告
						info.setRoomDescription(liveroom.optString("introduction").trim());//简介
						info.setRoomID(liveroom.optString("liveId").trim());//直播间id
						info.setRoomMark(liveroom.optString("mark").trim());//房间标志
						info.setRoomName(liveroom.optString("liveName").trim());//直播室名字
						info.setRoomOnline(liveroom.optInt("onlineNumber"));//在线人数
						info.setRoomSubscriber(liveroom.optInt("subscribeNumber"));//订阅人数
						info.setUpdateTime(liveroom.optLong("updateTime"));//更新时间
						
						LiveRoomAnchor anchor = new LiveRoomAnchor();
						anchor.setTitle(liveroom.optString("anchorTitle").trim());
						anchor.setUsername(liveroom.optString("anchorUsername").trim());
						anchor.setCritique(liveroom.optString("anchorCritique").trim());
						anchor.setAlumurl(liveroom.optString("anchorAlbumurl").trim());
						anchor.setNickName(liveroom.optString("anchorNickName").trim());
						
						info.setAnchor(anchor);
						liveRoomInfoList.add(info);//将直播间数据添加到集合
					} catch(JSONException e) {
						PALog.e("liveroom", e.getMessage());
					}
				}
			}
			
			if(body.optJSONArray("subLiveList") != null){//用户订阅列表
				// This local array shadows the subList field, which is why the add below goes
				// through this.subList.
				JSONArray subList = body.optJSONArray("subLiveList");
				for(int i = 0, count = subList.length(); i < count; i++) {
					try{
						LiveRoomInfo info = new LiveRoomInfo();
						JSONObject subLiveList = subList.getJSONObject(i);
						info.setRoomID(subLiveList.optString("liveId"));
						// getString throws when the key is missing, which drops the whole entry;
						// an empty value only leaves the default status.
						if(!TextUtils.isEmpty(subLiveList.getString("subscribe"))){//用户订阅状态
							info.setRoomStatus(subLiveList.optInt("subscribe"));
						}
						if(!TextUtils.isEmpty(subLiveList.getString("subscribeTime"))){//用户订阅时间
							info.setRoomLastOpttime(subLiveList.optLong("subscribeTime"));
						}
						this.subList.add(info);//将返回数据添加到全局集合中
					} catch(JSONException e) {
						PALog.e("liveroom", e.getMessage());
					}
				}
			}
				
			// The whole accumulated list is passed on every page, so rooms from earlier pages are
			// handed to the DAO again; the result decides between the next page and the 252 error.
			boolean flag = dao.insertRoomList(liveRoomInfoList);
			if(isEnd){//最后一页时把订阅状态写入已存的直播间
				// This subList is the field again, so subscriptions from all pages are matched
				// against rooms from all pages.
				for(LiveRoomInfo subinfo:subList){
					String subRoomId = subinfo.getRoomID();
					for(LiveRoomInfo info:liveRoomInfoList){
						String roomId = info.getRoomID();
						// Ids are compared ignoring case, and the break stops at the first
						// matching room for each subscription.
						if(subRoomId.equalsIgnoreCase(roomId)){
							ContentValues values = new ContentValues();  
							values.put( 
				             "room_status", 
				             subinfo.getRoomStatus()); 
							values.put(
								"room_id",
								subRoomId);
							values.put(
								"room_subscribe_time",
								subinfo.getRoomLastOpttime());
						dao.updateRoomInfo(values);
						break;
					}
				}
				}
			}
			// These become the versions sent with the next page request; optString gives "" when a
			// key is missing.
			liveListVersion = body.optString("liveListVersion");
			userSubscribeVersion = body.optString("userSubscribeVersion");
			// The versions are saved only when the last page has been stored, so an interrupted
			// run leaves the old versions for the next page-1 request; empty versions are not
			// written.
			if(isEnd & flag){//是否到了最后一页
				if(!TextUtils.isEmpty(liveListVersion)){
					editor.putString("liveListVersion"+username, liveListVersion);//存当前直播间列表的版本号
				}
				if(!TextUtils.isEmpty(userSubscribeVersion)){
					editor.putString("userSubscribeVersion"+username, userSubscribeVersion);//存当前直播间订阅用户版本号
				}
				editor.commit();
				PAGE_NUM = 1;
				if(liveRoomListListener != null) {
					// The result is read back from the database, so it also includes rooms stored
					// before this run.
					liveRoomListListener.onResult(dao.getAllRoomInfo());
				}
			}else if(flag){//数据成功存储到数据库
				PAGE_NUM++;
				PALog.i("TAG", "PAGE_NUM++:"+PAGE_NUM);
				// Starts the next request; PAGE_NUM is now above 1, so the lists are not cleared.
				parserLiveRoomInfo(liveRoomListListener);
			} else {						
				PAGE_NUM = 1;
				if(liveRoomListListener != null){
					liveRoomListListener.onError(new LiveRoomProcessResult(252,"数据存储错误"));
				}
			}
		} catch(JSONException e) {
			PAGE_NUM = 1;
			if(liveRoomListListener != null){
				liveRoomListListener.onError(new LiveRoomProcessResult(251,"请求处理错误"));
			}
			e.printStackTrace();
		}
	}
	
	/** 
	 * 刷新数据库中所有直播间的在线人数和订阅人数
	 * @param listener 
	 */
	
	public void refurbishNumbers(final LiveRoomUpdateNumberListener listener){
		List<String> datas = new ArrayList<String>();
		// The room list is replaced with the database contents, and their ids become the request
		// payload.
		liveRoomInfoList = dao.getAllRoomInfo();
		for(LiveRoomInfo info:liveRoomInfoList){
			String roomId = info.getRoomID();
			datas.add(roomId);
		}
		mLiveHttpManager.refurbishNumbers(datas, new HttpSimpleListener() {
			@Override
			public void onHttpFinish(HttpResponse response) {
				// A non-zero transport state is reported as 103, an unparsable reply as 102, and a
				// non-200 code passes on the server's code and message.
				if(response.getStateCode() == 0){
					jsonStr = (String)((HttpActionResponse)response).getResponseData();
					try {
						JSONObject json = new JSONObject(jsonStr);
						PALog.i("LiveRoomListProcessing","refurbishNumbers,response jsonStr:"+jsonStr);
						if(200 == json.optInt("code",0)){
							JSONArray bodyJson = new JSONArray(json.optString("body"));
							// This map shadows the id list above. Each value is {online,
							// subscribe}, and for a repeated liveId the last entry wins.
							HashMap<String,int[]> datas = new HashMap<String,int[]>();
							for(int i = 0,bodyCount = bodyJson.length(); i < bodyCount; i++) {
								JSONObject numberJson = bodyJson.getJSONObject(i);
								int[] numbers = {numberJson.optInt("onlineNumber"),numberJson.optInt("subscribeNumber")};
								// A missing liveId throws here, which fails the whole response
								// with 102 and not just the one entry.
								datas.put(numberJson.getString("liveId"), numbers);
							}
							listener.onExecuteSuccess(datas);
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
	
	public void parserLiveRoomInfo(String liveListVersion, int PAGE_NUM, String subscribeVersion, final LiveRoomListListener listener){
		// Stored before the request so that parserLiveRoomInfoFromStr can reach it from the
		// callback.
		liveRoomListListener = listener;
		mLiveHttpManager.getRoomList(liveListVersion,PAGE_NUM,subscribeVersion,new HttpSimpleListener(){
			@Override
			public void onHttpFinish(HttpResponse response) {
				// A response of any other type gets no callback, and PAGE_NUM keeps its value.
				if(response instanceof HttpActionResponse){
					if(response.getStateCode() == 0){
						jsonStr = (String)((HttpActionResponse)response).getResponseData();//获取请求后的response
						parserLiveRoomInfoFromStr(jsonStr);//解析请求后的response
					}else{
						// Qualified because the parameter named PAGE_NUM shadows the field; the
						// field is what the next run reads.
						LiveRoomListProcessing.this.PAGE_NUM = 1;
						if(listener != null){
							listener.onError(new LiveRoomProcessResult(101,"网络错误"));
						}
					}
				}
			}
		});
	}
	
}
