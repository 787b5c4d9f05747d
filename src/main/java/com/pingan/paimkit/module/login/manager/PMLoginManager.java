/*
 * Handles sign-in through a third-party account, sign-out and the forced sign-out notice for the
 * IM kit, and reports each step as an EventMessage passed to sendNotifiMessage. Sign-in is
 * delegated to a fresh LoginProcessing, and its success callback passes the session values to
 * PAIMApi before the caller's listener is told. Both sign-out methods send the "before" event on
 * the caller's thread, then send the request and the "after" event on a pool thread. Kick notices
 * arrive through notifiMessage and go to the single OnKickListener held in mKickListener.
 */
package com.pingan.paimkit.module.login.manager;

import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionResponse;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.core.im.utils.ThreadPools;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.connect.PAConnectManager;
import com.pingan.paimkit.core.BaseManager;
import com.pingan.paimkit.core.bean.MessageBean;
import com.pingan.paimkit.core.bean.message.EventMessage;
import com.pingan.paimkit.core.interfaces.IBaseProcessor;
import com.pingan.paimkit.module.contact.listener.ResultListener;
import com.pingan.paimkit.module.datasysnc.bean.SyncBean;
import com.pingan.paimkit.module.login.bean.LoginErrorBean;
import com.pingan.paimkit.module.login.bean.LoginInfoBean;
import com.pingan.paimkit.module.login.listener.ILoginManagerListener;
import com.pingan.paimkit.module.login.listener.ILogoutManagerListener;
import com.pingan.paimkit.module.login.listener.OnKickListener;
import com.pingan.paimkit.module.login.listener.OnLoginListener;
import com.pingan.paimkit.module.login.processing.LoginProcessing;
import com.pingan.paimkit.module.login.processor.LoginProcessor;
import com.pingan.paimkit.module.userset.manager.PMUserSetManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PMLoginManager extends BaseManager {

	private static PMLoginManager mLoginManager;
	private OnKickListener mKickListener;

	private PMLoginManager(IBaseProcessor baseProcess) {
		super(baseProcess);
	}

	/**
	 * Lazily builds the one shared instance, backed by a LoginProcessor over the PAConnectManager
	 * instance; synchronized so concurrent first calls cannot create two managers.
	 */
	public static synchronized PMLoginManager getInstance() {
		if (mLoginManager == null) {
			IBaseProcessor process = new LoginProcessor(PAConnectManager.getInstace());
			mLoginManager = new PMLoginManager(process);
		}
		return mLoginManager;
	}

	//设置是否需要认证流程
	public void setNeedVerify(boolean needVerify) {
		// Passes the flag to the user-settings manager with empty callbacks, so success or failure
		// of the setting is never reported to the caller.
		PMUserSetManager.getInstanct().setNeedVerify(needVerify, new ResultListener() {

			@Override
			public void onSuccess(Object object) {

			}

			@Override
			public void onError() {

			}
		});
	}

	/**
	 * Reports its result only through loginManagerListener, which may be null; a rejected argument
	 * set is reported synchronously, and a server result comes later through the HTTP callback.
	 */
	public void loginFromThird(String username, String password, String type, String nickname, String uToken,
			final ILoginManagerListener loginManagerListener) {
		// A new LoginProcessing is made per call, because it keeps the listener of a single
		// request in a field.
		LoginProcessing loginProcessing = new LoginProcessing();
		boolean b = loginProcessing.registerFromThird(username, password, type, nickname, uToken, new OnLoginListener() {

			@Override
			public void onLoginSuccess(final LoginInfoBean loginInfoBean, SyncBean syncBean) {
				// Session values are handed to PAIMApi first, and user data is reloaded after
				// that, so both are in place before the event and the caller's callback run.
				PAIMApi.getInstance().loginSuccess(loginInfoBean.getAccesstoken(), loginInfoBean.getJsession(),
						loginInfoBean.getEncryptkey(), loginInfoBean.getUsername(), loginInfoBean.isPull());
				PMDataManager.getInstance().updateUserInformationByDB();
                String jid = JidManipulator.Factory.create().splitJointJid(loginInfoBean.getUsername(), JidManipulator.UserType.Friend);
                //构造推送消息
				EventMessage eventMessage = new EventMessage(5, jid, syncBean);
				// Sends event type 5 carrying the sync version numbers, addressed to the user's
				// own friend-type JID.
				sendNotifiMessage(eventMessage);
				if (loginManagerListener != null) {
					loginManagerListener.onLoginSuccess(loginInfoBean.getUsername());
				}
			}

			@Override
			public void onLoginError(LoginErrorBean loginErrorBean) {
				if (loginManagerListener != null) {
					loginManagerListener.onLoginError(loginErrorBean);
				}
			}

		});
		// A false return means phone, code, type or uToken was empty and no request was sent, so
		// the listener gets error 10000 here instead.
		if (!b) {
			if (loginManagerListener != null) {
				LoginErrorBean loginErrorBean = new LoginErrorBean(10000);
				loginManagerListener.onLoginError(loginErrorBean);
			}
		}
	}

	/**
	 * Sign-out with no result callback; the server's answer is only logged.
	 */
	public void loginOut() {
		PMDataManager dataManager = PMDataManager.getInstance();
		final String jid = dataManager.getJid();
		// The "before" event (type 7, null data) goes out on the calling thread, before the
		// network call is queued.
		onLogoutBefore(jid);
		ThreadPools.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				LoginProcessing logoutProcess = new LoginProcessing();
				HttpResponse response = logoutProcess.logoutUser();
				// The "after" event (type 8) is sent whatever the server answered, even if the
				// response is not usable.
				onLogoutAfter(jid);
				if (response instanceof HttpActionResponse) {
					HttpActionResponse actionResponse = (HttpActionResponse) response;
					Object data = actionResponse.getResponseData();
					if (data instanceof JSONObject) {
						JSONObject jsonObject = (JSONObject) data;
						try {
							String code = jsonObject.getString("code");
							if ("200".equals(code)) {
								PALog.i("logout", "logout success");
							} else {
								PALog.i("logout", "logout fail" + code);
							}
						} catch (JSONException e) {
							PALog.e("logout", e.getStackTrace().toString());
							e.printStackTrace();
						}
					}
				}
			}
		});

	}

	/**
	 * Same flow as loginOut(), but the listener is called on the pool thread with exactly one of
	 * success or error.
	 */
	public void loginOut(final ILogoutManagerListener listener) {
		PMDataManager dataManager = PMDataManager.getInstance();
		final String jid = dataManager.getJid();
		onLogoutBefore(jid);
		ThreadPools.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				LoginProcessing logoutProcess = new LoginProcessing();
				HttpResponse response = logoutProcess.logoutUser();
				onLogoutAfter(jid);
				if (response instanceof HttpActionResponse) {
					HttpActionResponse actionResponse = (HttpActionResponse) response;
					Object data = actionResponse.getResponseData();
					if (data instanceof JSONObject) {
						JSONObject jsonObject = (JSONObject) data;
						try {
							String code = jsonObject.getString("code");
							if ("200".equals(code)) {
								PALog.i("logout", "logout success");
								if (listener != null) {
									String username = PMDataManager.getInstance().getUsername();
									listener.onLogoutSuccess(username);
								}
								// The return keeps the generic 10000 error below from also being
								// sent after a success.
								return;
							} else {
								int errorCode;
								try {
									// A numeric code becomes the error code (for example "500"
									// gives 500), and a non-numeric one such as "abc" gives 10000.
									errorCode = Integer.valueOf(code);
								} catch (NumberFormatException nfe) {
									errorCode = 10000;
								}
								LoginErrorBean logoutErrorBean = new LoginErrorBean(errorCode);
								if (listener != null) {
									listener.onLogoutError(logoutErrorBean);
								}
								PALog.i("logout", "logout fail" + code);
								return;
							}
						} catch (JSONException e) {
							PALog.e("logout", e.getStackTrace().toString());
							e.printStackTrace();
						}
					}
				}
				// Reached when the response is not an HttpActionResponse, its data is not a
				// JSONObject, or "code" is missing; the listener then gets the generic 10000
				// error.
				if (listener != null) {
					listener.onLogoutError(new LoginErrorBean(10000));
				}
			}
		});
	}

	private void onLogoutBefore(String jid) {
		EventMessage eventMessage = new EventMessage(7, jid, null);
		sendNotifiMessage(eventMessage);
	}

	private void onLogoutAfter(String jid) {
		EventMessage eventMessage = new EventMessage(8, jid, null);
		sendNotifiMessage(eventMessage);

	}

	/**
	 * Only a type-6 message whose event type is 7 is acted on, and only if it carries data; every
	 * other message is ignored.
	 */
	@Override
	public void notifiMessage(MessageBean messageBean) {
		int type = messageBean.getType();
		switch (type) {
		case 6:
			int eventType = ((EventMessage) messageBean).getEventType();
			switch (eventType) {
			case 7:
				// The type-7 events this class sends itself carry null data, so they never reach
				// the kick path here.
				if (((EventMessage) messageBean).getData() != null) {
					logoutByKick();
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 被踢
	 */
	private void logoutByKick() {
		// With no listener set, the kick notice is dropped.
		if (mKickListener != null) {
			mKickListener.onLogoutResult(true, "被踢了");
		}
	}

	/**
	 * Holds a single listener; a later call replaces the earlier one, and passing null turns kick
	 * notices off.
	 */
	public void setKickListener(OnKickListener kickListener) {
		mKickListener = kickListener;
	}

}
