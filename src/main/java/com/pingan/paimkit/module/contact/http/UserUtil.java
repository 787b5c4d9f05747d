/*
 * Turns JSON replies from contact HTTP calls into FriendsContact fields and a ContactProcessResult
 * that carries a code and a message. Each process method works in the same order. It checks for an
 * HttpActionResponse with state code 0, parses the payload as a JSON object whose "code" must be
 * 200, then reads "body" and copies its keys into the caller's contact or list through
 * parserUserCommonData or parserUserCustomidSearchResult. State code 1 gives a network message,
 * and caught parse errors give 500, so failures come back in the result object rather than as
 * exceptions.
 */
package com.pingan.paimkit.module.contact.http;

import android.text.TextUtils;

import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionResponse;
import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.module.contact.bean.ContactProcessResult;
import com.pingan.paimkit.module.contact.bean.FriendsContact;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserUtil {

	private static final String TAG = "UserUtil";

	public UserUtil() {
		super();
	}

	/**
	 * Copies sixteen keys from a user JSON object into mContact, with an empty string for any
	 * missing key. A sparse object therefore overwrites existing fields with blanks instead of
	 * keeping them. A null userObject leaves the contact unchanged.
	 */
	public void parserUserCommonData(JSONObject userObject, FriendsContact mContact) {
		if (null != userObject) {
			mContact.setImagePath(userObject.optString("albumurl", ""));
			mContact.setEmail(userObject.optString("email", ""));
			mContact.setHeartid(userObject.optString("heartid", ""));
			mContact.setMobilePhone(userObject.optString("mobilephone", ""));
			mContact.setNickname(userObject.optString("name", ""));
			mContact.setRemarkName(userObject.optString("realname", ""));
			mContact.setRegion(userObject.optString("region", ""));
			mContact.setSex(userObject.optString("sex", ""));
			mContact.setSignContent(userObject.optString("signature", ""));
			mContact.setUsername(userObject.optString("username", ""));
			mContact.setAuthInfo(userObject.optString("authInfo", ""));
			mContact.setAuthImgUrl(userObject.optString("authImgUrl", ""));
			mContact.setSubscription(userObject.optString("sub", ""));
			mContact.setUserType(userObject.optString("usertype", ""));
			mContact.setAuthstatus(userObject.optString("authstatus", ""));
			mContact.setCustomID(userObject.optString("customid", ""));
		}
	}

	/**
	 * Does the same copy as parserUserCommonData for a custom ID search result, but it never
	 * touches authInfo, authImgUrl or customID, so those keep whatever value the contact already
	 * had.
	 */
	public void parserUserCustomidSearchResult(JSONObject userObject, FriendsContact mContact) {
		if (null != userObject) {
			mContact.setUsername(userObject.optString("username", ""));
			mContact.setImagePath(userObject.optString("albumurl", ""));
			mContact.setEmail(userObject.optString("email", ""));
			mContact.setHeartid(userObject.optString("heartid", ""));
			mContact.setMobilePhone(userObject.optString("mobilephone", ""));
			mContact.setNickname(userObject.optString("name", ""));
			mContact.setRemarkName(userObject.optString("realname", ""));
			mContact.setRegion(userObject.optString("region", ""));
			mContact.setSex(userObject.optString("sex", ""));
			mContact.setSignContent(userObject.optString("signature", ""));
			mContact.setUsername(userObject.optString("username", ""));
			mContact.setSubscription(userObject.optString("sub", ""));
			mContact.setUserType(userObject.optString("usertype", ""));
			mContact.setAuthstatus(userObject.optString("authstatus", ""));
		}
	}

	/**
	 * The reply body uses "rosterstatus" for the subscription and adds "group" and "source", which
	 * the common parser does not read. Outcomes: 200 once the body is copied, and 500 on a caught
	 * exception or on state code 1. Any other case, such as a JSON code other than 200, returns
	 * the result exactly as the no-argument constructor built it.
	 */
	public ContactProcessResult processAddFriendResponse(HttpResponse httpResponse, FriendsContact mContact,
			String friendID, String remark, String groupName) {
		ContactProcessResult mProcessResult = new ContactProcessResult();
		if (httpResponse instanceof HttpActionResponse && httpResponse.getStateCode() == 0) {
			HttpActionResponse action = (HttpActionResponse) httpResponse;
			try {
				// String.valueOf turns a null payload into the text "null", which the JSONObject
				// constructor rejects, so that case ends up in the catch block.
				String response = String.valueOf(action.getResponseData());
				JSONObject responseObject = new JSONObject(response);
				int code = responseObject.optInt("code", 0);
				if (200 == code) {
					// optString returns an empty string when "body" is missing, and parsing an
					// empty string throws, so a 200 reply without a body reports the parse error
					// instead of success.
					JSONObject bodyObject = new JSONObject(responseObject.optString("body"));
					mContact.setRegion(bodyObject.optString("region", ""));
					mContact.setSubscription(bodyObject.optString("rosterstatus", ""));
					mContact.setSex(bodyObject.optString("sex", ""));
					mContact.setHeartid(bodyObject.optString("heartid", ""));
					mContact.setAuthImgUrl(bodyObject.optString("authImgUrl", ""));
					mContact.setImagePath(bodyObject.optString("albumurl", ""));
					mContact.setNickname(bodyObject.optString("name", ""));
					mContact.setAuthInfo(bodyObject.optString("authInfo", ""));
					mContact.setSignContent(bodyObject.optString("signature", ""));
					mContact.setContactGroup(bodyObject.optString("group", ""));
					mContact.setSource(bodyObject.optString("source", ""));
					mContact.setAuthstatus(bodyObject.optString("authstatus", ""));
					mContact.setUserType(bodyObject.optString("usertype", ""));

					mProcessResult.setmResultCode(200);
					mProcessResult.setmMassage("成功");
				}
			} catch (Exception e) {
				e.printStackTrace();
				mProcessResult.setmResultCode(500);
				mProcessResult.setmMassage("后台返回的数据有问题，解析出错");

			}
		} else if (httpResponse.getStateCode() == 1) {
			mProcessResult.setmResultCode(500);
			mProcessResult.setmMassage("网络出现问题，请检查一下您的网络");
		}
		return mProcessResult;
	}

	/**
	 * The result starts as 500 with an unknown-error message and is replaced only on the paths
	 * below. A non-action response, state code 0 with a non-String payload, or any state code
	 * other than 0 or 1 returns that default.
	 */
	public ContactProcessResult processQueryUserByCustomID(HttpResponse httpResponse, FriendsContact mContact) {
		ContactProcessResult processResult = new ContactProcessResult(500, "未知异常");
		PALog.d(TAG, "processQueryUserByCustomID .. httpResponse: " + httpResponse);
		if (httpResponse instanceof HttpActionResponse) {
			HttpActionResponse mHttpActionResponse = (HttpActionResponse) httpResponse;
			if (httpResponse.getStateCode() == 0
					&& mHttpActionResponse.getResponseData() instanceof String) {
				JSONObject mJsonObject;
				try {
					mJsonObject = new JSONObject(mHttpActionResponse.getResponseData().toString());
					int code = mJsonObject.optInt("code", 0);
					if (200 == code) {
						JSONObject userObject = new JSONObject(mJsonObject.optString("body"));
						// Because this path uses parserUserCustomidSearchResult, the authInfo,
						// authImgUrl and customID of mContact stay as they were.
						parserUserCustomidSearchResult(userObject, mContact);
						processResult.setmMassage("成功");
						processResult.setmResultCode(200);

					} else {  
						processResult.setmResultCode(500);
						processResult.setmMassage(mJsonObject.optString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					processResult.setmResultCode(500);
					processResult.setmMassage("服务器返回的数据出现问题");
				}
			} else if (httpResponse.getStateCode() == 1) {
				processResult.setmResultCode(500);
				processResult.setmMassage("网络出现问题，请检查一下您的网络");
			}
		}
		return processResult;
	}

	/**
	 * Appends one new FriendsContact per array entry to resultList, which the caller must supply.
	 * The list is not cleared here, so entries already in it stay.
	 */
	public ContactProcessResult processQueryUserByMix(HttpResponse httpResponse, List<FriendsContact> resultList) {
		ContactProcessResult processResult = new ContactProcessResult(500, "未知异常");
		PALog.d(TAG, "processQueryUserByMix .. httpResponse: " + httpResponse);
		if (httpResponse instanceof HttpActionResponse) {
			HttpActionResponse mHttpActionResponse = (HttpActionResponse) httpResponse;
			if (httpResponse.getStateCode() == 0
					&& mHttpActionResponse.getResponseData() instanceof String) {
				JSONObject mJsonObject;
				try {
					mJsonObject = new JSONObject(mHttpActionResponse.getResponseData().toString());
					// 解析
					int code = mJsonObject.optInt("code", 0);
					if (200 == code) {
						// An empty or missing body still counts as success with nothing added; for
						// example, {"code":200} returns 200 and leaves resultList as it was.
						if (!TextUtils.isEmpty(mJsonObject.optString("body"))) {
							JSONArray list = new JSONArray(mJsonObject.optString("body"));
							int mCount = list.length();

							for (int i = 0; i < mCount; i++) {
								// optJSONObject returns null for an entry that is not an object,
								// and parserUserCommonData then copies nothing, so a blank contact
								// is still added. For example, a body of [{"username":"a"}, 5]
								// adds two contacts, and the second is empty.
								JSONObject userObject__ = list.optJSONObject(i);
								FriendsContact friendsContact = new FriendsContact();
								parserUserCommonData(userObject__, friendsContact);
								resultList.add(friendsContact);
							}
						}
						processResult.setmMassage("成功");
						processResult.setmResultCode(200);
					} else {
						processResult.setmResultCode(500);
						processResult.setmMassage("服务器出现了异常");
					}
				} catch (Exception e) {
					e.printStackTrace();
					processResult.setmResultCode(500);
					processResult.setmMassage("服务器返回的数据出现问题");
				}
			} else if (httpResponse.getStateCode() == 1) {
				processResult.setmResultCode(500);
				processResult.setmMassage("网络出现问题，请检查一下您的网络");
			}
		}
		return processResult;
	}

	/**
	 * Fills mContact through parserUserCommonData. Unlike processQueryUserByCustomID, a non-200
	 * code gives a fixed server-error message instead of the server's text.
	 */
	public ContactProcessResult processingSelectContact(HttpResponse httpResponse, FriendsContact mContact) {
		ContactProcessResult mResult = new ContactProcessResult(500, "未知异常");
		if (httpResponse instanceof HttpActionResponse) {
			HttpActionResponse mHttpActionResponse = (HttpActionResponse) httpResponse;
			Object response = mHttpActionResponse.getResponseData();
			if (httpResponse.getStateCode() == 0
					&& response instanceof String) {
				JSONObject mJsonObject;
				try {
					mJsonObject = new JSONObject((String) response);
					int code = mJsonObject.optInt("code", 0);
					if (code == 200) {
						JSONObject userObject = new JSONObject(mJsonObject.optString("body"));
						parserUserCommonData(userObject, mContact);
						mResult.setmResultCode(200);
						mResult.setmMassage("成功");
					} else {
						mResult.setmResultCode(500);
						mResult.setmMassage("服务器出现了异常");
					}
				} catch (Exception e) {
					e.printStackTrace();
					mResult.setmResultCode(500);
					mResult.setmMassage("服务器返回的数据出现问题");
				}
			} else if (httpResponse.getStateCode() == 1) {
				mResult.setmResultCode(500);
				mResult.setmMassage("网络出现问题，请检查一下您的网络");
			}
		}
		return mResult;
	}
}
