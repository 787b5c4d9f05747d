/*
 * Turns server HTTP replies and JSON into chat beans for groups, group announcements and public
 * accounts, and packs a string list into a JSONArray. The three methods that take an HttpResponse
 * first check that it is an HttpActionResponse with state code 0. They then parse its data and
 * pass the inner JSON to an object-level parser that builds the bean. Group parsing keeps only the
 * username part of the server's groupId JID and maps the numeric group type to a string through
 * getGroupType. Most parse failures are caught and printed, so callers get null, an empty
 * container or a partly filled bean rather than an exception.
 */
package com.pingan.paimkit.module.chat;

import android.content.ContentValues;

import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionResponse;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.module.chat.bean.GroupAnnocement;
import com.pingan.paimkit.module.chat.bean.GroupContact;
import com.pingan.paimkit.module.chat.bean.PublicAccountContact;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatUtil {
	/**
	 * 查看一个群的信息
	 * 
	 * @param response
	 */
	public GroupContact changeGroupContactInfo(HttpResponse response) {
		// Stays null unless every gate passes: an HttpActionResponse, state code 0, and JSON whose
		// "code" is 200. A missing "code" reads as 0 and so also yields null.
		GroupContact groupContact = null;

		if (!(response instanceof HttpActionResponse)) {
			return groupContact;
		}
		if (response.getStateCode() != 0) {
			return groupContact;
		}
		try {
			String responseData = (String) ((HttpActionResponse) response)
					.getResponseData();
			JSONObject jsonObject = new JSONObject(responseData);
			int code = jsonObject.optInt("code", 0);
			if (200 == code) {
				groupContact = getGroupInfo(jsonObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return groupContact;
	}

	/**
	 * 解析群信息
	 * 
	 * @param jsonObject
	 */
	public GroupContact getGroupInfo(JSONObject jsonObject) {
		GroupContact groupContact = new GroupContact();
		try {
			// The "body" field is read as text and parsed again, so it works whether the server
			// sends a nested object or a JSON-encoded string. A missing or non-object body throws
			// JSONException, and the returned GroupContact then has no fields set.
			JSONObject body = new JSONObject(
					jsonObject.optString("body"));
			String groupId = body.optString("groupId");
			JidManipulator jidManipulator = JidManipulator.Factory.create();
			String account = jidManipulator.getUsername(groupId);
			String name = body.optString("name");
			String groupType = body.optString("groupType");
			int maxUsers = body.optInt("maxUsers");
			String portraitUrl = body.optString("portraitUrl");
			int number = body.optInt("number");
			String nameStatus = body.optString("nameStatus");
			groupContact.setGroupId(account);
			groupContact.setNickname(name);
			groupContact.setImagePath(portraitUrl);
			groupContact.setMaxNumber(maxUsers);
			groupContact.setGroupType(getGroupType(groupType));
			groupContact.setCurrentNumber(number);
			// Any nameStatus other than "0", including a missing one, sets the flag to true.
			groupContact.setNamestatus(!"0".equals(nameStatus));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return groupContact;
	}

	/**
	 * 查看一个群的信息
	 * 
	 * @param response
	 */
	public ContentValues getGroupInfoContentValues(HttpResponse response) {
		// Never returns null: a failed gate or a parse error gives an empty ContentValues, and an
		// exception midway leaves only the keys put so far.
		ContentValues values = new ContentValues();

		if (!(response instanceof HttpActionResponse)) {
			return values;
		}
		if (response.getStateCode() != 0) {
			return values;
		}
		try {
			String responseData = (String) ((HttpActionResponse) response)
					.getResponseData();
			JSONObject jsonObject = new JSONObject(responseData);
			int code = jsonObject.optInt("code", 0);
			if (200 == code) {
				JSONObject body = new JSONObject(
						jsonObject.optString("body"));
				String groupId = body.optString("groupId");
				JidManipulator jidManipulator = JidManipulator.Factory.create();
				String account = jidManipulator.getUsername(groupId);
				String name = body.optString("name");
				String groupType = body.optString("groupType");
				int maxUsers = body.optInt("maxUsers");
				String portraitUrl = body.optString("portraitUrl");
				int number = body.optInt("number");
				String nameStatus = body.optString("nameStatus");
				// Column names follow the GroupContact fields that getGroupInfo fills, but
				// name_status keeps the raw string instead of a boolean.
				values.put("user_name", account);
				values.put("nick_name", name);
				values.put("image_path", portraitUrl);
				values.put("max_number", maxUsers);
				values.put("group_type", getGroupType(groupType));
				values.put("current_number", number);
				values.put("name_status", nameStatus);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return values;
	}

	/**
	 * 改变群类型
	 */
	public String getGroupType(String argGroupType) {
		String groupType;
		// argGroupType must be a decimal integer string; anything else makes Integer.valueOf throw
		// NumberFormatException to the caller.
		int groupTypeInt = Integer.valueOf(argGroupType);
		// Example: "2" gives "work" and "5" gives "secret", while "0", "1" and unlisted values
		// such as "4" all fall back to "room".
		switch (groupTypeInt) {
			case 0 : // 讨论组类型
			case 1 :// Room类型
				groupType = "room";
				break;
			case 3 :// sLink类型--个人
				groupType = "personnel";
				break;
			case 2 : // 工作组
				groupType = "work";
				break;
			case 5 :// 密聊类型
				groupType = "secret";
				break;
			default :
				groupType = "room";
				break;
		}
		return groupType;
	}

	/**
	 * parse群通告
	 * 
	 * @param responseData
	 * @return GroupAnnocement
	 */
	public GroupAnnocement parseGroupAnnouncement(JSONObject responseData) {

		GroupAnnocement groupAnnocement = new GroupAnnocement();
		try {
			// body must be a JSON array sent as text, and only its first element is read. An empty
			// or malformed array is caught and returns an announcement with no fields set.
			String resultMessage = responseData.optString("body");
			JSONArray jsonArr = new JSONArray(resultMessage);
			JSONObject jsonObj = jsonArr.getJSONObject(0);
			groupAnnocement.setContent(jsonObj.optString("content"));
			groupAnnocement.setCreatetime(jsonObj.optString("createtime"));
			groupAnnocement.setCreateusername(jsonObj
					.optString("createUsername"));
			groupAnnocement.setDescription(jsonObj.optString("description"));
			groupAnnocement.setGroupId(jsonObj.optString("groupId"));
			groupAnnocement.setId(jsonObj.optString("id"));
			groupAnnocement.setTitle(jsonObj.optString("title"));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return groupAnnocement;
	}

	/**
	 * 获取服务号详情
	 * 
	 * @param response
	 */
	public PublicAccountContact getPublicAccountContact(HttpResponse response) {
		// Returns null unless the reply passes the type and state-code gates and carries a
		// "resultMessage" object. The payload is cast to String here, whereas
		// changePublicSearchList(HttpResponse) expects a JSONObject.
		PublicAccountContact publicAccountContact = null;
		if (response instanceof HttpActionResponse) {
			if (response.getStateCode() == 0) {
				try {
					String responseData = (String) ((HttpActionResponse) response)
							.getResponseData();
					JSONObject jsonObject = new JSONObject(responseData);
					JSONObject resultMessage = jsonObject
							.optJSONObject("resultMessage");
					if (resultMessage != null) {
						publicAccountContact = getPublicAccountContact(resultMessage);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return publicAccountContact;
	}

	/**
	 * 服务号详情解析
	 * 
	 * @param jsonObject
	 *            级别在与resultMessage同级
	 */
	public PublicAccountContact getPublicAccountContact(JSONObject jsonObject) {
		PublicAccountContact publicAccountContact = new PublicAccountContact();
		// Reads the fields found inside "resultMessage". Each string field defaults to "" when
		// absent, and the bean keeps both the short username and the full JID.
		String jid = jsonObject.optString("jid");
		JidManipulator jidManipulator = JidManipulator.Factory.create();
		String account = jidManipulator.getUsername(jid);
		publicAccountContact.setUsername(account);
		publicAccountContact.setNickname(jsonObject.optString("name", ""));
		publicAccountContact.setFullJid(jid);
		publicAccountContact.setCompendium(jsonObject.optString("desc", ""));
		publicAccountContact
				.setImagePath(jsonObject.optString("albumUrl", ""));
		publicAccountContact.setHeartID(jsonObject.optString("hearId", ""));
		publicAccountContact.setMenus(jsonObject.optString("menu", ""));
		publicAccountContact.setHideable(jsonObject.optInt("hideable", 0));
		publicAccountContact.setChatType("public");
		publicAccountContact.setAuthInfo(jsonObject.optString(
				"verificationContent", ""));
		publicAccountContact.setVerificationType(jsonObject.optString(
				"verificationType", ""));
		// Cancelable only when defaultLink is exactly 1; a missing value reads as -1 and gives
		// false.
		publicAccountContact.setisCancelable(1 == jsonObject.optInt(
				"defaultLink", -1));
		// A missing isSubscribed stores -1, so it can be told apart from an explicit 0.
		publicAccountContact.setEnable(jsonObject.optInt("isSubscribed", -1)); // 是否已经订阅,以此来判断
		return publicAccountContact;
	}

	/**
	 * turn public account list from json list
	 * 
	 * @param jsonArray
	 */
	public List<PublicAccountContact> changePublicSearchList(JSONArray jsonArray) {
		// Never returns null: a null or empty array gives an empty list, and items keep the
		// array's order.
		List<PublicAccountContact> publicAccountContacts = new ArrayList<PublicAccountContact>();
		if (jsonArray != null && jsonArray.length() > 0) {
			final int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				PublicAccountContact publicAccountContact = getPublicAccountContact(jsonObject);
				// Overrides the isSubscribed value just parsed, so every search result carries
				// enable 0.
				publicAccountContact.setEnable(0);
				publicAccountContacts.add(publicAccountContact);
			}
		}
		return publicAccountContacts;
	}

	/**
	 * turn from json list to List<PublicAccountContact>
	 * */
	public List<PublicAccountContact> changePublicSearchList(HttpResponse response) {
		// Returns null, not an empty list, when any gate fails: wrong response type, nonzero state
		// code, a payload that is not a JSONObject, a resultCode other than "0", or no
		// "resultMessage" array.
		List<PublicAccountContact> publicAccountContacts = null;
		if (response instanceof HttpActionResponse) {
			if (response.getStateCode() == 0) {
				try {
					Object responseData = ((HttpActionResponse) response)
							.getResponseData();
					if (responseData instanceof JSONObject) {
						JSONObject jsonObject = (JSONObject) responseData;
						String resultCode = jsonObject.optString("resultCode");
						if (resultCode.equals("0")) {
							JSONArray jsonArray = jsonObject
									.optJSONArray("resultMessage");
							if (jsonArray != null) {
								publicAccountContacts = changePublicSearchList(jsonArray);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return publicAccountContacts;
	}

	public JSONArray listToJson(List<String> list) {
		// A null list yields an empty array, and strings are appended in list order.
		JSONArray array = new JSONArray();
		if (list != null) {
			for (String s : list) {
				array.put(s);
			}
		}
		return array;
	}
}
