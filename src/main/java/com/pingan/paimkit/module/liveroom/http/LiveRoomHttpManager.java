package com.pingan.paimkit.module.liveroom.http;

import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.http.HttpBasicMethod;
import com.pingan.core.im.client.http.HttpJSONObject;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.liveroom.bean.LiveChatBaseMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * The live-room server calls: room list and numbers, room info, subscriptions, the room's
 * messages, the anchor and speaking rights. Each posts a JSON body to UserHost plus the path
 * configured under its key, as GroupHttpManager does; answers are {code, message, body}.
 */
public class LiveRoomHttpManager {
	public final static String KEY_ROOMLIST = "live_getRoomList",
			KEY_REFRESHNUMBERS = "live_refreshNumbers",
			KEY_ROOMINFO = "live_getRoomInfo",
			KEY_UPDATEROOMINFO = "live_updateRoomInfo",
			KEY_SUBSCRIBE = "live_subscribe",
			KEY_UNFOLLOW = "live_unfollow",
			KEY_LOADMESSAGES = "live_loadMessages",
			KEY_LEAVEROOM = "live_leaveRoom",
			KEY_ANCHORINFO = "live_getAnchorInfo",
			KEY_SENDMESSAGE = "live_sendMessage",
			KEY_PROHIBITSPEAK = "live_prohibitSpeak",
			KEY_SPEAKSTATUS = "live_getSpeakStatus";

	/** Which messages loadMessages returns: the newest, those before time, those after time. */
	private static final String LOAD_LATEST = "latest", LOAD_PREVIOUS = "previous", LOAD_NEXT = "next";

	private static String url(String key) {
		return PAConfig.getConfig("UserHost") + PAConfig.getConfig(key);
	}

	private static Map<String, Object> jsonHeaders() {
		Map<String, Object> headers = new HashMap<String, Object>();
		headers.put("Content-Type", "application/json");
		return headers;
	}

	private static HttpJSONObject body() {
		HttpJSONObject json = new HttpJSONObject();
		json.put("username", PMDataManager.getInstance().getUsername());
		return json;
	}

	private void post(String key, HttpJSONObject json, HttpSimpleListener listener) {
		HttpBasicMethod.Factory.create().sendAsyncHttpRequest("POST", url(key), jsonHeaders(), listener, 100, 300, json, null);
	}

	private HttpResponse postSync(String key, HttpJSONObject json) {
		return HttpBasicMethod.Factory.create().sendSyncHttpRequest("POST", url(key), jsonHeaders(), 100, 300, json);
	}

	/** One page of rooms, with the versions of the room list and of the user's subscriptions. */
	public void getRoomList(String liveListVersion, int pageNum, String subscribeVersion, HttpSimpleListener listener) {
		HttpJSONObject json = body();
		json.put("liveListVersion", liveListVersion);
		json.put("pageNum", String.valueOf(pageNum));
		json.put("userSubscribeVersion", subscribeVersion);
		post(KEY_ROOMLIST, json, listener);
	}

	/** The current audience numbers of the rooms. */
	public void refurbishNumbers(List<String> roomIds, HttpSimpleListener listener) {
		HttpJSONObject json = body();
		json.put("liveIds", new JSONArray(roomIds).toString());
		post(KEY_REFRESHNUMBERS, json, listener);
	}

	public void getRoomInfo(String roomId, HttpSimpleListener listener) {
		HttpJSONObject json = body();
		json.put("liveId", roomId);
		post(KEY_ROOMINFO, json, listener);
	}

	/** Changes one piece of the room's information (infoType names which) to info. */
	public void updateLiveroomInfor(String info, String roomId, String infoType, String remark, HttpSimpleListener listener) {
		HttpJSONObject json = body();
		json.put("liveId", roomId);
		json.put("infoType", infoType);
		json.put("info", info);
		json.put("remark", remark);
		post(KEY_UPDATEROOMINFO, json, listener);
	}

	public void subscribe(String roomId, HttpSimpleListener listener) {
		HttpJSONObject json = body();
		json.put("liveId", roomId);
		post(KEY_SUBSCRIBE, json, listener);
	}

	public void unfollowLiveroom(String roomId, HttpSimpleListener listener) {
		HttpJSONObject json = body();
		json.put("liveId", roomId);
		post(KEY_UNFOLLOW, json, listener);
	}

	/**
	 * The live session passes its room id, its session type and a timestamp (the processing layer
	 * names them from, liveid and time).
	 */
	private HttpResponse loadMessages(String direction, String roomId, String sessionType, String time) {
		HttpJSONObject json = body();
		json.put("liveId", roomId);
		json.put("type", sessionType);
		json.put("time", time);
		json.put("direction", direction);
		return postSync(KEY_LOADMESSAGES, json);
	}

	/** The newest messages of the room (blocks). */
	public HttpResponse loadLiveMessages(String roomId, String sessionType, String time) {
		return loadMessages(LOAD_LATEST, roomId, sessionType, time);
	}

	/** The messages before time (blocks). */
	public HttpResponse loadLivePreviousMessages(String roomId, String sessionType, String time) {
		return loadMessages(LOAD_PREVIOUS, roomId, sessionType, time);
	}

	/** The messages after time (blocks). */
	public HttpResponse loadLiveNextMessages(String roomId, String sessionType, String time) {
		return loadMessages(LOAD_NEXT, roomId, sessionType, time);
	}

	public void leaveLiveRoom(String roomId, HttpSimpleListener listener) {
		HttpJSONObject json = body();
		json.put("liveId", roomId);
		post(KEY_LEAVEROOM, json, listener);
	}

	public void getAnchorInfo(String anchorUsername, String roomId, HttpSimpleListener listener) {
		HttpJSONObject json = body();
		json.put("anchor", anchorUsername);
		json.put("liveId", roomId);
		post(KEY_ANCHORINFO, json, listener);
	}

	/** Sends the message to the room; the session type is the live session's. */
	public void sendLiveMessage(String roomId, LiveChatBaseMessage message, String sessionType, int msgType, HttpSimpleListener listener) {
		HttpJSONObject json = body();
		json.put("liveId", roomId);
		json.put("type", sessionType);
		json.put("msgId", message.getMsgId());
		json.put("msgType", String.valueOf(msgType));
		json.put("body", message.getBody());
		json.put("totalTime", String.valueOf(message.getTotalTime()));
		json.put("partitions", message.getPartitions());
		post(KEY_SENDMESSAGE, json, listener);
	}

	/** Takes the user's right to speak in the room. */
	public void prohibitSpeak(String roomId, String username, HttpSimpleListener listener) {
		HttpJSONObject json = body();
		json.put("liveId", roomId);
		json.put("target", username);
		post(KEY_PROHIBITSPEAK, json, listener);
	}

	/** Whether the user may speak in the room (blocks). */
	public HttpResponse getSpeakStatus(String roomId, String username) {
		HttpJSONObject json = body();
		json.put("liveId", roomId);
		json.put("target", username);
		return postSync(KEY_SPEAKSTATUS, json);
	}
}
