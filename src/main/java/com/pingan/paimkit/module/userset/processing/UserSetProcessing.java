/*
 * Keeps the signed-in user's profile in step with the server. It pulls the full profile into the
 * cached user and the friends table, and pushes single-field edits. One UserSetProcessing object
 * listens for both the sync request and every field update, and onHttpFinish routes each reply by
 * comparing its URL with the two URLs the http manager exposes. Nickname, sex, signature, region
 * and photo edits all share mOldValue, so a failed reply restores whatever the latest edit call
 * saved there.
 */
package com.pingan.paimkit.module.userset.processing;

import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionResponse;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.core.im.http.upload.HttpUploadResponse;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.utils.PATokenManager;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.contact.bean.FriendsContact;
import com.pingan.paimkit.module.contact.dao.FriendsDao;
import com.pingan.paimkit.module.contact.listener.ResultListener;
import com.pingan.paimkit.module.userset.bean.InfoUpdateResultBean;
import com.pingan.paimkit.module.userset.http.UserSetHttpManager;
import com.pingan.paimkit.module.userset.listener.PMGetUserInfoListener;
import com.pingan.paimkit.module.userset.listener.SetHeadPhotoListener;
import com.pingan.paimkit.module.userset.listener.SetUserListener;
import com.pingan.paimkit.module.userset.listener.SetUserListener.UserSetType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置用户信息处理类
 *
 */
public class UserSetProcessing implements HttpSimpleListener {

	/**
	 * Handles HTTP results for profile reads and writes. Field updates change the cached user in
	 * PMDataManager first, tell the listener it succeeded, and only then send the request; if the
	 * server rejects it or the request fails, the field gets its old value back and the listener
	 * hears the failure.
	 */
	private static final String TAG = "UserSetProcessing";
	/**
	 * Sends every request made here, and its update and sync URLs are what onHttpFinish matches
	 * replies against.
	 */
	public UserSetHttpManager mUserSetHttpManager;

	/**
	 * Gets the early 200 for each field edit, a later 500 if that edit is rolled back, and ALL
	 * after a successful profile sync. The update methods call it without a null check, so it must
	 * be non-null for them.
	 */
	private SetUserListener mSetUserListener;
	// 修改前的值, 服务器拒绝或请求失败时还原
	private String mOldValue;
	/**
	 * Only the listener from the latest getUserInfoFromServer call receives the next sync result.
	 */
	private PMGetUserInfoListener mGetUserInfoListener;

	public UserSetProcessing(SetUserListener listener) {
		mUserSetHttpManager = new UserSetHttpManager();
		this.mSetUserListener = listener;
	}

	/**
	 * 从服务器同步用户个人信息
	 */
	public void getUserInfoFromServer(PMGetUserInfoListener listener) {
		// Stored before sending so that doGetUserInfoFinish can find it when the reply arrives.
		this.mGetUserInfoListener = listener;
		mUserSetHttpManager.sendGetUserInfo(this);

	}
	
	@Override
	public void onHttpFinish(HttpResponse response) {

		// Replies whose URL matches neither known URL are ignored here. Upload and verify requests
		// pass their own anonymous listeners instead of this one.
		String url = response.getHttpRequest().getUrl();
		if (mUserSetHttpManager.getUpdateThirdInfoUrl().equals(url)) {
			doUserSetFinish(response);
		} else if (mUserSetHttpManager.getSyncBaseUserUrl().equals(url)) {
			doGetUserInfoFinish(response);
		}
	}

	/**
	 * 从网络同步完用户信息返回
	 * 
	 * @param response
	 */
	private void doGetUserInfoFinish(HttpResponse response) {
		HttpActionResponse actionResponse = (HttpActionResponse) response;
		boolean status = false;
		// Success needs a transport state of 0, a JSONObject, and a code equal to the string
		// "200". Any other path leaves status false, including a JSONException from a missing code
		// or body.
		if (actionResponse.getStateCode() == 0) {
			Object object = actionResponse.getResponseData();
			if (object instanceof JSONObject) {
				JSONObject backObject = (JSONObject) object;
				try {
					if ("200".equals(backObject.getString("code"))) {
						JSONObject body = backObject.getJSONObject("body");
						FriendsContact contact = new FriendsContact();
						// A missing field becomes an empty string rather than null, so each of
						// these fields is overwritten on every sync.
						contact.setImagePath(body.optString("albumurl", ""));
						contact.setEmail(body.optString("email", ""));
						contact.setHeartid(body.optString("heartid", ""));
						contact.setMobilePhone(body.optString("mobilephone", ""));
						contact.setNickname(body.optString("name", ""));
						contact.setRemarkName(body.optString("realname", ""));
						contact.setRegion(body.optString("region", ""));
						contact.setSex(body.optString("sex", ""));
						contact.setSignContent(body.optString("signature", ""));
						contact.setUsername(body.optString("username", ""));
						contact.setAuthInfo(body.optString("authInfo", ""));
						contact.setAuthImgUrl(body.optString("authImgUrl", ""));
						// The user's own profile goes into the friends table with group "self" and
						// subscription "-1" rather than friend values.
						contact.setContactGroup("self");
						contact.setSubscription(String.valueOf(-1));
						contact.setUserType(body.optString("usertype", ""));//用户身份类型
						contact.setAuthstatus(body.optString("authstatus", ""));//实名认证状态
						// The cache is updated before the database, and the listener below reads
						// the profile back from PMDataManager.
						PMDataManager.getInstance().updateUserInformation(contact);
						new FriendsDao(PMDataManager.defaultDbHelper()).updateOrInsertFriendContact(contact);
						status = true;
						if (mSetUserListener != null) {
							InfoUpdateResultBean resultinfo = new InfoUpdateResultBean(200, "全都更新");
							mSetUserListener.onSetUserResult(UserSetType.ALL, resultinfo);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// Called on success and failure alike. On failure it still gets whatever the cache
		// currently holds, which is the profile from before this sync.
		if (mGetUserInfoListener != null) {
			if (status) {
				InfoUpdateResultBean resultinfo = new InfoUpdateResultBean(200, "全都更新");
				mGetUserInfoListener.getUserInfo(resultinfo, PMDataManager.getInstance().getUserInformation());
			} else {
				InfoUpdateResultBean resultinfo = new InfoUpdateResultBean(500, "服务器拉取失败");
				mGetUserInfoListener.getUserInfo(resultinfo, PMDataManager.getInstance().getUserInformation());
			}
		}
	}

	/**
	 * 这里设置用户信息
	 * 
	 * @param response
	 */
	private void doUserSetFinish(HttpResponse response) {
		HttpActionResponse actionResponse = (HttpActionResponse) response;
		// A failed update is rolled back and reported only if the request data is a UserSetType.
		Object requestType = actionResponse.getHttpRequest().getData();
		UserSetType userSetType = null;
		if(requestType instanceof UserSetType) {
			userSetType = (UserSetType) requestType;
			PALog.v(TAG, "更改一个用户信息成功：" + userSetType.toString());
		}

		boolean saved = false;
		if (actionResponse.getStateCode() == 0) {
			Object object = actionResponse.getResponseData();
			if (object instanceof JSONObject) {
				JSONObject backObject = (JSONObject) object;
				try {
					// The database row is written from the cached user, not from the response. The
					// cached user already holds the new value set by the update method.
					if ("200".equals(backObject.getString("code"))) {
						saved = true;
						//保存DB
						FriendsDao dao = new FriendsDao(PMDataManager.defaultDbHelper());
						// The database result only goes to the log. saved stays true even if the
						// write fails, so no rollback follows.
						boolean ok =  dao.updateFriendContact(PMDataManager.getInstance().getUserInformation());
						if(userSetType !=null) {
							PALog.v(TAG, "修改类型：" + userSetType.toString() + "  存入DB结果：" + ok);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// Success sends no second callback, because the listener already heard 200 when the edit
		// was made.
		if (!saved && userSetType != null) {
			// 服务器拒绝或请求失败: 还原缓存中的旧值, 通知失败
			FriendsContact user = PMDataManager.getInstance().getUserInformation();
			if (user != null) {
				// Example: a nickname changed from "Bob" to "Amy" and rejected with code "401" is
				// set back to "Bob", then 500 is sent. Types outside these five, such as ALL,
				// restore nothing but are still reported as failed.
				switch (userSetType) {
				case NICK_NAME: user.setNickname(mOldValue); break;
				case SEX: user.setSex(mOldValue); break;
				case SIGNATURE: user.setSignContent(mOldValue); break;
				case REGION: user.setRegion(mOldValue); break;
				case ALBUMURL: user.setImagePath(mOldValue); break;
				default: break;
				}
			}
			mSetUserListener.onSetUserResult(userSetType, new InfoUpdateResultBean(500, "服务器更新失败"));
		}
	}
	
	/**
	 * 更新用户手机号
	 * 
	 * @param moblePhone
	 * @return
	 */
	public InfoUpdateResultBean updateMoblePhone(String moblePhone) {
		InfoUpdateResultBean info = null;
		
		// Unlike the other setters, this waits for the response and changes the cache only on code
		// 200.
		HttpActionResponse actionResponse = (HttpActionResponse) mUserSetHttpManager.updateUserMoberlPhone(moblePhone);
		if (actionResponse.getStateCode() == 0) {
			Object object = actionResponse.getResponseData();
			if (object instanceof JSONObject) {
				JSONObject backObject = (JSONObject) object;
				try {
					// A missing code reads as 0, which falls to the default case and carries the
					// server's message.
					int code = backObject.optInt("code");

					switch (code) {
					case 200:
						// The cache changes before the database write, so a failed write returns
						// 500 while the new number stays cached.
						PMDataManager.getInstance().getUserInformation().setMobilePhone(moblePhone);
						//保存DB
						FriendsDao dao = new FriendsDao(PMDataManager.defaultDbHelper());
						boolean ok =  dao.updateFriendContact(PMDataManager.getInstance().getUserInformation());
						if(ok){
							PALog.v(TAG,"修改类型手机号： 存入DB成功");
							info = new InfoUpdateResultBean(200, "成功");
						}else{
							PALog.v(TAG,"修改类型手机号：存入DB失败");
							info = new InfoUpdateResultBean(500, "存DB失败");
						}
						break;
						
					case 1001:
						info = new InfoUpdateResultBean(1001, "此号码已经被别人占用, 不能再次绑定");
						break;
						
					case 1005:
						info = new InfoUpdateResultBean(1005, "此号码已经被自己绑定, 不能重复绑定");
						break;
						
					case 608:
						info = new InfoUpdateResultBean(608, "电话号码格式非法, 不能绑定");
						break;

					default:
						info = new InfoUpdateResultBean(code, backObject.optString("message"));
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception becomes a 500 result, including one from a null cached user in
					// the 200 branch.
					info = new InfoUpdateResultBean(500, "解析出现异常");
				}

			}
		} else {
			info = new InfoUpdateResultBean(500, "网络请求失败");
		}
		// null when the state is 0 but the response data is not a JSONObject.
		return info;
	}

	/**
	 * 修改用户昵称
	 * 
	 * @param nickName
	 * @return
	 */
	public boolean updateNickName(String nickName) {
		boolean ok = true;
		// The cached user must be non-null here. The old value is kept so doUserSetFinish can
		// restore it.
		mOldValue = PMDataManager.getInstance().getUserInformation().getNickname();
		PMDataManager.getInstance().getUserInformation().setNickname(nickName);
		
		//提前假定调用接口成功, 等回调后处理结果
		InfoUpdateResultBean info = new InfoUpdateResultBean(200, "成功");
		// The listener hears 200 before the request is sent. A rejection later sends a second
		// result, 500.
		mSetUserListener.onSetUserResult(UserSetType.NICK_NAME, info);
		
		//从网络更新
		mUserSetHttpManager.sendUserSetHttp(nickName, UserSetType.NICK_NAME, this);
		// Always true, whatever the server later answers.
		return ok;
	}

	/**
	 * 修改性别
	 * 
	 * @param sex
	 */
	public void updateSex(String sex) {
		// Same save, set, notify, send order as updateNickName.
		mOldValue = PMDataManager.getInstance().getUserInformation().getSex();
		PMDataManager.getInstance().getUserInformation().setSex(sex);
		//提前假定调用成功
		InfoUpdateResultBean info = new InfoUpdateResultBean(200, "成功");
		mSetUserListener.onSetUserResult(UserSetType.SEX, info);
		
		//从网络更新
		mUserSetHttpManager.sendUserSetHttp(sex, UserSetType.SEX, this);
	}

	/**
	 * 修改签名
	 * 
	 * @param signature
	 */
	public void updateSignature(String signature) {
		// Same save, set, notify, send order as updateNickName.
		mOldValue = PMDataManager.getInstance().getUserInformation().getSignContent();
		PMDataManager.getInstance().getUserInformation().setSignContent(signature);

		//提前假定调用成功
		InfoUpdateResultBean info = new InfoUpdateResultBean(200, "成功");
		mSetUserListener.onSetUserResult(UserSetType.SIGNATURE, info);
		
		//从网络更新
		mUserSetHttpManager.sendUserSetHttp(signature, UserSetType.SIGNATURE, this);
	}

	/**
	 * 修改地区
	 * 
	 * @param region
	 */
	public void updateRegion(String region) {
		// Same save, set, notify, send order as updateNickName.
		mOldValue = PMDataManager.getInstance().getUserInformation().getRegion();
		PMDataManager.getInstance().getUserInformation().setRegion(region);
		
		//提前假定调用成功
		InfoUpdateResultBean info = new InfoUpdateResultBean(200, "成功");
		mSetUserListener.onSetUserResult(UserSetType.REGION, info);
				
		//从网络更新
		mUserSetHttpManager.sendUserSetHttp(region, UserSetType.REGION, this);
	}

	/**
	 * 更新用户头像
	 * 
	 * @param imagePath
	 * @param listener
	 */
	public void updteUserPhoto(String imagePath, final SetHeadPhotoListener listener) {
		PALog.v(TAG, "updteUserPhoto:获取到上传的路径：" + imagePath);
		// Returns 500 at once when no token manager instance exists, so nothing is uploaded.
		if (PATokenManager.getInstance() == null) {
			InfoUpdateResultBean info = new InfoUpdateResultBean(500, "上传七牛的token未初始化");
			listener.OnUpdatePhotoFinish(info);
			return;
		}
		
		mUserSetHttpManager.updateUserPhoto(imagePath, new HttpSimpleListener() {

			@Override
			public void onHttpFinish(HttpResponse response) {

				if (response.getStateCode() == 0) {
					// A successful response that is not an HttpUploadResponse reports nothing to
					// either listener.
					if (response instanceof HttpUploadResponse) {
						HttpUploadResponse uploadRepose = (HttpUploadResponse) response;
						String imagePath = uploadRepose.getDownloadUrl();
						PALog.v(TAG, "updteUserPhoto:获取到七牛的地址：" + imagePath);
						
						//1.网络更新
						if (PMDataManager.getInstance().getUserInformation() != null) {
							// The old image path is saved and replaced only after the upload
							// returns its download URL, and only when a cached user exists.
							mOldValue = PMDataManager.getInstance().getUserInformation().getImagePath();
							PMDataManager.getInstance().getUserInformation().setImagePath(imagePath);
						}
						mUserSetHttpManager.sendUserSetHttp(imagePath, UserSetType.ALBUMURL, UserSetProcessing.this);
						
						//2.更新完成后回调
						InfoUpdateResultBean info = new InfoUpdateResultBean(200, "上传成功");
						// Both listeners hear 200 once the upload succeeds, before the profile
						// update replies. A later rejection restores the path and sends 500 to
						// mSetUserListener only.
						if (listener != null) {
							listener.OnUpdatePhotoFinish(info);
						}
						mSetUserListener.onSetUserResult(UserSetType.ALBUMURL, info);
					}
				} else {
					if (listener != null) {
						InfoUpdateResultBean info = new InfoUpdateResultBean(500, "无网络或者服务器出现问题");
						listener.OnUpdatePhotoFinish(info);
					}
				}
			}
		});
	}

	//查询验证状态
	public void queryVerifyState(final ResultListener listener){
		mUserSetHttpManager.queryVerifyState(new HttpSimpleListener() {
			
			@Override
			public void onHttpFinish(HttpResponse response) {
				try {
					if (!(response instanceof HttpActionResponse)
							|| response.getStateCode() != 0) {
						listener.onError();
						return;
					}
					HttpActionResponse mResponse = (HttpActionResponse) response;
					// The data is cast to String and parsed as JSON text. A cast or parse failure
					// is caught and becomes onError.
					String jo = (String) mResponse.getResponseData();
					JSONObject mJsonObject = new JSONObject(jo);
					// A missing code defaults to 0 and so counts as an error.
					int code = mJsonObject.optInt("code", 0);
					if (200 != code) {
						listener.onError();
						return;
					}
					// body is parsed as JSON text in its turn. onSuccess gets needValidate, or an
					// empty string if it is absent.
					JSONObject json = new JSONObject(mJsonObject.optString("body"));
					String needValidate = json.optString("needValidate");
					listener.onSuccess(needValidate);
				} catch (Exception e) {
					listener.onError();
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 设置是否需要验证
	 * @param name
	 * @param needValidate 
	 * @param listener
	 */
	public void setNeedVerify(final String name, String needValidate,final ResultListener listener){
		//1.网络更新
		mUserSetHttpManager.setNeedVerify(needValidate,name,new HttpSimpleListener() {
			
			@Override
			public void onHttpFinish(HttpResponse response) {
				try {
					if (!(response instanceof HttpActionResponse)
							|| response.getStateCode() != 0) {
						listener.onError();
						return;
					}
					HttpActionResponse mResponse = (HttpActionResponse) response;
					String jo = (String) mResponse.getResponseData();
					JSONObject mJsonObject = new JSONObject(jo);
					int code = mJsonObject.optInt("code",0);
					// On success the listener gets the whole raw response text, not a parsed
					// field.
					if (200 == code)
						listener.onSuccess(jo);
					else 
						listener.onError();
				} catch (Exception e) {
					listener.onError();
					e.printStackTrace();
				}
			}
		});
	}
	
}
