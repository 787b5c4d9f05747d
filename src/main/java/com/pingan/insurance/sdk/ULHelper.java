/*
 * Acts as the static entry point of a recording SDK: init sets global state, routing, logging and
 * the HTTP layer, and the task entry points normalise a caller's string map, load the account into
 * AccountCache, then call getConfigurationInfo. That call fetches a general configuration, copies
 * it into static fields through setConfigurationInfo, then fetches the dual-record configuration,
 * after which patchConfigure either jumps at once or waits for the patch loader's onTrack
 * callback; jumpPage then opens the new-task page or the customer list. Each static method except
 * maskTokens first hands its arguments to PatchDispatcher and returns at once when the result
 * reports isSupported. State is shared through static fields of CommonConstants, OcftCommonUtil,
 * EnvironmentDetectorUtil and AccountCache, so init must run before any task method, and the
 * caller's param map is changed in place and reused by later callbacks.
 */
package com.pingan.insurance.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.telravo.common.BackAppCallBack;
import com.telravo.common.JumpRecordCallBack;
import com.telravo.common.SkyEyeUtil;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.manager.JumpRecordManager;
import com.telravo.common.util.AppLifecycleUtil;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.util.ShareReflectUtil;
import com.garnonia.base.FaceAuthorizeCallBack;
import com.garnonia.base.LocationCallback;
import com.garnonia.base.RemoteRecordConfig;
import com.garnonia.base.encode.DrEncryptUtils;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.DeviceUtil;
import com.garnonia.base.utils.EnvironmentDetectorUtil;
import com.garnonia.base.utils.NetworkUtil;
import com.garnonia.base.utils.SPUtils;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.recorder.PaGetConfigurationListener;
import com.garnonia.recorder.PaRecordedBaseListener;
import com.garnonia.recorder.PaRecordedListener;
import com.garnonia.recorder.PaRecordedSDK;
import com.garnonia.recorder.PaRecordedTaskListener;
import com.garnonia.recorder.bean.AccountCache;
import com.garnonia.recorder.bean.ConfigurationInfo;
import com.garnonia.recorder.bean.OcftTokenAuthBean;
import com.garnonia.recorder.bean.PaRecordedConfigInfo;
import com.garnonia.recorder.bean.PaRecordedInputParams;
import com.garnonia.recorder.http.OcftDrHttpConfig;
import com.garnonia.recorder.logic.DrApiManager;
import com.garnonia.recorder.logic.DrManager;
import com.garnonia.recorder.logic.data.DrAppInfo;
import com.garnonia.recorder.specialLogic.DrOptimizationHandler;
import com.garnonia.recorder.util.ConfigInfoDetailUtil;
import com.garnonia.recorder.util.LocationUtil;
import com.garnonia.recorder.util.OcftCommonUtil;
import com.garnonia.recorder.util.PaRecordedSPUtils;
import com.garnonia.recorder.util.ULInsuranceHelper;
import com.pingan.ai.debug.PaDebugUtil;
import com.pingan.ai.token.TechHttpTokenHelper;
import com.pingan.aicertification.control.PASynthesizerControl;
import com.pingan.aicertification.manager.CertificationManager;
import com.pingan.airequest.recorder.quality.AiFaceDetectConfig;
import com.pingan.insurance.sdk.activity.SDKPageJumper;
import com.pingan.insurance.sdk.utils.PageJumper;
import com.pingan.insurance.sdk.utils.Router;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;
import app.http2.RecordRunnable;
import app.http2.RecordConfig;
import app.patch.PatchManager;
import app.patch.SdkConfig;
import app.hotfix.track.TrackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ULHelper {
	/**
	 * Read by the dispatch checks of this class's static methods; being public and static, it can
	 * be assigned from outside the class.
	 */
	public static PatchChange changeQuickRedirect;
	/**
	 *  新流程新建任务类型
	 */
	public static final String NEW_OLD_FLOW_CREATE_TASK = "2";
	/**
	 * Set only by init; setConfigurationInfo writes preferences through it and patchConfigure
	 * passes it to PatchManager, so both depend on init having run first.
	 */
	private static Application mApplication;
	/**新建单个任务的接口*/
	private static final String CREATE_NEW_TASK = "1";
	/**获取任务列表的接口*/
	private static final String GET_TASK_LIST = "2";

	public static void init(Application application,final int env, final int mHostType){
		// When the dispatcher reports isSupported, none of the global setup below runs, so later
		// task methods would see whatever the static fields held before.
		if (PatchDispatcher.dispatch(new Object[]{application,new Integer(env), new Integer(mHostType)}, null, changeQuickRedirect, true, 7943, new Class[]{Application.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Stored before the rest of setup; patchConfigure later derives the requestSource of the
		// patch request from HOST_TYPE.
		CommonConstants.HOST_TYPE = mHostType;
		CommonConstants.env = env;
		mApplication = application;
		AppUtil.setApplication(mApplication);//AppUtil 用于获取版本号等一些基础信息
		//route start
		List<PageJumper> jumpers = new ArrayList<>();
		// The router gets a single jumper; startPage later asks this router for the
		// "new_task_two_activity" page.
		jumpers.add(new SDKPageJumper());
		Router.getInstance().initRouters(jumpers);
		//route end
		// ULInsuranceHelper的初始化
		ULInsuranceHelper.initParams(mHostType);
		// PaRecorded的初始化
		PaRecordedSDK.getInstance().initContext(mApplication, env);
		// DrManager的初始化
		DrAppInfo appInfo = new DrAppInfo(ULInsuranceHelper.APP_ID, ULInsuranceHelper.SEC_KEY, ULInsuranceHelper.COMPANY_NO);
		// One flag drives several switches: it goes to DrManager and SkyEyeUtil as is, and its
		// negation turns PaLogger and PaDebugUtil debug output on outside production.
		boolean isRelease = CommonConstants.isPRDEnv();
		DrManager.getInstance().init(mApplication, isRelease, appInfo);
		PaLogger.init("PaLogger", !isRelease);
		PaLogger.saveToFile(DeviceUtil.getExternalFilesDir(mApplication));
		PaDebugUtil.setDebug(!isRelease);
		SkyEyeUtil.init(mApplication, isRelease,AppUtil.getSdkVersion());
		// The same app version name goes to the HTTP header constant and to CommonConstants;
		// initRequest reads the header constant, which is why initRequest is called only at the
		// end of init.
		OcftDrHttpConfig.HEADER_ESALE_VERSION_VALUE = OcftDrHttpConfig.getAPPVersionName(mApplication);
		CommonConstants.ESALE_VERSION_VALUE = OcftDrHttpConfig.getAPPVersionName(mApplication);
		PAFFToast.init(mApplication);
		AppLifecycleUtil.registerActivityLifecycleCallback(mApplication);
		ShareReflectUtil.reflectWiseAPM();
        TechHttpTokenHelper.init(application.getApplicationContext());
		initRequest();
	}

	/**
	 * 作为测试入口默认使用
	 */
	public static class Test {
		public static PatchChange changeQuickRedirect;

		/**
		 * Runs the full init with host type 1, then stores the remote-record config and the two
		 * callbacks in CommonConstants, where later recording code reads them.
		 */
		public static void init(Application application, int env,final RemoteRecordConfig remoteRecordConfig, LocationCallback locationCallback, FaceAuthorizeCallBack faceAuthorizeCallBack) {
			if (PatchDispatcher.dispatch(new Object[]{application, new Integer(env), remoteRecordConfig, locationCallback, faceAuthorizeCallBack}, null, changeQuickRedirect, true, 7981, new Class[]{Application.class, Integer.TYPE, RemoteRecordConfig.class, LocationCallback.class, FaceAuthorizeCallBack.class}, Void.TYPE).isSupported) {
				return;
			}
			ULHelper.init(application, env, 1);
			// A null config is replaced by a new one with fixed sysId and secretKey values, so
			// CommonConstants.remoteRecordConfig is never left null by this path; the two
			// callbacks are stored as given, null included.
			if (remoteRecordConfig != null) {
				CommonConstants.remoteRecordConfig = remoteRecordConfig;
			} else {
				CommonConstants.remoteRecordConfig = new RemoteRecordConfig();
				CommonConstants.remoteRecordConfig.setSysId("123");
				CommonConstants.remoteRecordConfig.setSecretKey("123");
			}
			CommonConstants.locationCallback = locationCallback;
			CommonConstants.faceAuthorizeCallBack = faceAuthorizeCallBack;
		}

		/**
		 * 提供任务信息进入相关录制
		 *
		 * @param callback   任务创建后的跳转结果回调
		 * @param backCallback 返回APP回调
		 */
		public static void createRecordTask(Context mContext, Map<String, String> bundle, final JumpRecordCallBack callback, final BackAppCallBack backCallback) {
			if (PatchDispatcher.dispatch(new Object[]{mContext, bundle, callback, backCallback}, null, changeQuickRedirect, true, 7982, new Class[]{Context.class, Map.class, JumpRecordCallBack.class, BackAppCallBack.class}, Void.TYPE).isSupported) {
				return;
			}
			// Callbacks are registered before the empty check so that the failure notice sent just
			// below reaches the caller's callback.
			JumpRecordManager.setJumpRecordCallBack(callback);
			JumpRecordManager.setBackAppCallBack(backCallback);
			if (bundle == null || bundle.isEmpty()){
				JumpRecordManager.notifyJumpFail("参数不能为空");
				return;
			}
			// createNewTask tests only whether this key is present, not its value; its presence
			// turns the entry log label from "入口-old-l" into "入口-new". The put changes the
			// caller's own map.
			bundle.put("isHandNewTask", "2");
			// isToJump false skips token auth and goes straight to createNewTaskNext.
			ULHelper.createNewTask(mContext, bundle,false);
		}

		/**
		 * 获取录制任务列表进入相关录制
		 *
		 * @param callback   任务创建后的跳转结果回调
		 * @param backCallback 返回APP回调
		 */
		public static void getTaskList(Context context, Map<String, String> bundle, final JumpRecordCallBack callback, final BackAppCallBack backCallback) {
			if (PatchDispatcher.dispatch(new Object[]{context, bundle, callback, backCallback}, null, changeQuickRedirect, true, 7983, new Class[]{Context.class, Map.class, JumpRecordCallBack.class, BackAppCallBack.class}, Void.TYPE).isSupported) {
				return;
			}
			// Registered before the empty check for the same reason as in createRecordTask: the
			// failure notice needs the callback.
			JumpRecordManager.setJumpRecordCallBack(callback);
			JumpRecordManager.setBackAppCallBack(backCallback);
			if (bundle == null || bundle.isEmpty()){
				JumpRecordManager.notifyJumpFail("参数不能为空");
				return;
			}
			// isToJump false skips token auth and goes straight to configurationTaskListInfo.
			ULHelper.getTaskList(context, bundle,false);
		}
	}

	/**
	 * 创建新任务
	 *
	 * @param context
	 * @param param 入参
	 * @param isToJump 是否对接口实现跳转 true:跳转 false:不做跳转
	 */
	public static void createNewTask(final Context context, final Map<String, String> param, boolean isToJump){
		if (PatchDispatcher.dispatch(new Object[]{context, param, new Byte((byte) (isToJump ? 1 : 0))}, null, changeQuickRedirect, true, 7945, new Class[]{Context.class, Map.class, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// param must not be null, since empNo is read from it before anything else; the logger is
		// initialised with that number before the first log line.
		String empNo = param.get("empNo");
		//初始化dr日志打印
		initDrLogger(context, empNo);
		// The raw map is logged through maskTokens before the key renaming, and again after it, so
		// both forms can be compared in the log with tokens hidden.
		DrLogger.d("COMMON", "createNewTask原始入参：" + maskTokens(param));
		// Caller keys are renamed in place: {mobileNo=x} becomes {phone=x}, and QrcodeEnCodeStr
		// likewise becomes QRCodeContent. If both mobileNo and phone are present, mobileNo's value
		// overwrites phone. createNewTaskNext later reads phone into AccountCache.
		if(param.containsKey("mobileNo")){
			param.put("phone",param.get("mobileNo"));
			param.remove("mobileNo");
		}
		if(param.containsKey("QrcodeEnCodeStr")){
			param.put("QRCodeContent",param.get("QrcodeEnCodeStr"));
			param.remove("QrcodeEnCodeStr");
		}
		OcftLogHttpUtil.getInstance().setEmpID(empNo);
		OcftLogHttpUtil.getInstance().addUploadLogEmpNoData("录前信息类", "新流程", "入参params:", maskTokens(param));
		DrLogger.d("COMMON", "createNewTask转换入参：" + maskTokens(param));
		// Events left from the previous task are uploaded before the new "Token鉴权" event is
		// recorded.
		RecordTrack.uploadLastEvent();
		RecordTrack.recordEvent("Token鉴权");
		//设置默认工号
		PaRecordedSDK.getInstance().setAccounter(empNo);
		DrOptimizationHandler.getInstance().updateAllUpdateRequestData(empNo);
		PaLogger.d("createNewTask, empNo = " + empNo);
		//统计
		String embPart = "入口-old-l";
		//如果是新流程需要添加上新打点
		if(param.containsKey("isHandNewTask")){
			// Example: "入口-old-l" becomes "入口-new" when the key is present; otherwise the label
			// stays "入口-old-l".
			embPart = embPart.replace("old-l", "new");
		}
		OcftLogHttpUtil.getInstance().addUploadLogData("前端基本信息类", "富尔入口", embPart,  TimeUtil.getTimeStr());
		// With isToJump true, createNewTaskNext runs only after token auth with icsToken and empNo
		// succeeds; on failure the error is shown as a toast and the record track is ended, and
		// nothing else happens. This path passes false as the fourth argument, getTaskList passes
		// true.
		if(isToJump) {
			PaRecordedSDK.getInstance().getTokenAuth(context, param.get("icsToken"), param.get("empNo"),false, new PaRecordedBaseListener() {
				public static PatchChange changeQuickRedirect;

				@Override
				public void onFailure(String error) {
					if (PatchDispatcher.dispatch(new Object[]{error}, this, changeQuickRedirect, false, 7968, new Class[]{String.class}, Void.TYPE).isSupported) {
						return;
					}
					PAFFToast.showCenter(error);
					RecordTrack.endRecord(error);
				}

				@Override
				public void onSuccess(Object result) {
					if (PatchDispatcher.dispatch(new Object[]{result}, this, changeQuickRedirect, false, 7969, new Class[]{Object.class}, Void.TYPE).isSupported) {
						return;
					}
					// The untyped result is cast and sent to the typed overload below, which
					// continues the flow.
					onSuccess((OcftTokenAuthBean) result);
				}

				// Not an override; it is reached only through onSuccess(Object), and the bean's
				// contents play no part in what follows.
				public void onSuccess(OcftTokenAuthBean bean) {
					if (PatchDispatcher.dispatch(new Object[]{bean}, this, changeQuickRedirect, false, 7967, new Class[]{OcftTokenAuthBean.class}, Void.TYPE).isSupported) {
						return;
					}
					createNewTaskNext(context, param);
				}
			});
		} else {
			createNewTaskNext(context, param);
		}
	}

	/**
	 * Used from the customer list's new-task callback in startTaskList, which passes "1". Unlike
	 * createNewTask it checks for a null map, does no key renaming, no token auth and no entry log
	 * label, and it sets isHandNewTask to the given value instead of relying on the key's
	 * presence.
	 */
	public static void createNewTaskOnHome(final Context context, final Map<String, String> param, String isHandNewTask){
		if (PatchDispatcher.dispatch(new Object[]{context, param, isHandNewTask}, null, changeQuickRedirect, true, 7957, new Class[]{Context.class, Map.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// This log line comes before the null check and still works on null, since maskTokens
		// returns "null" for a null map.
		PaLogger.d("createNewTask入参：" + maskTokens(param));
		if(param == null){
			JumpRecordManager.notifyJumpFail("参数不能为空");
			return;
		}
		String empNo = param.get("empNo");
		//初始化dr日志打印
		initDrLogger(context, empNo);
		OcftLogHttpUtil.getInstance().addUploadLogEmpNoData("录前信息类", "新流程", "入参params:", maskTokens(param));
		DrLogger.d("COMMON", "入参params:" + maskTokens(param));
		OcftLogHttpUtil.getInstance().setEmpID(empNo);
		//设置默认工号
		PaRecordedSDK.getInstance().setAccounter(empNo);
		DrOptimizationHandler.getInstance().updateAllUpdateRequestData(empNo);
		PaLogger.d("createNewTask, empNo = " + empNo);
		//上传上次任务的埋点事件
		RecordTrack.uploadLastEvent();
		AccountCache.getInstance().setCurAccounter(param.get("phone"));
		AccountCache.getInstance().setmName(param.get("empName"));
		AccountCache.getInstance().setmEmpno(param.get("empNo"));
		String orgCode = param.get("orgCode");
		String lbsRegionCode = param.get("lbsRegionCode");//优先取配置的regionCode
		// Example: orgCode "A" with lbsRegionCode "B" makes both the map and AccountCache hold
		// "B"; a null or empty lbsRegionCode leaves "A".
		if(lbsRegionCode != null && !lbsRegionCode.isEmpty()){
			param.put("orgCode", lbsRegionCode);
			orgCode = lbsRegionCode;
		}
		AccountCache.getInstance().setmOrgcode(orgCode);
		param.put("recordMode", CREATE_NEW_TASK);
        param.put("isHandNewTask",isHandNewTask);
		// getConfigurationInfo reads the org code from AccountCache, so the cache must be filled
		// before this call.
		getConfigurationInfo(context, param, CREATE_NEW_TASK);
	}

	public static void initAgentInfo(String agentToken){
		if (PatchDispatcher.dispatch(new Object[]{agentToken}, null, changeQuickRedirect, true, 7958, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// The token is handed to DrManager only; no other state of this class changes.
		DrManager.getInstance().setToken(agentToken);
	}

	public static void clearAgentInfo(){
		if (PatchDispatcher.dispatch(new Object[0], null, changeQuickRedirect, true, 7959, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// SDK state is cleared first, then the DrManager token.
		PaRecordedSDK.getInstance().clear();
		DrManager.getInstance().clearToken();
	}

	/**
	 * Shared tail of createNewTask, reached either straight away or after token auth. The account
	 * fields are written to AccountCache here because getConfigurationInfo reads the org code from
	 * that cache.
	 */
	private static void createNewTaskNext(Context context, Map<String, String> param){
		if (PatchDispatcher.dispatch(new Object[]{context, param}, null, changeQuickRedirect, true, 7947, new Class[]{Context.class, Map.class}, Void.TYPE).isSupported) {
			return;
		}
		//设置默认工号
		AccountCache.getInstance().setCurAccounter(param.get("phone"));
		AccountCache.getInstance().setmName(param.get("empName"));
		AccountCache.getInstance().setmEmpno(param.get("empNo"));
		//优先使用lbsRegionCode作为机构代码
		String orgCode = param.get("orgCode");
		String lbsRegionCode = param.get("lbsRegionCode");
		// Same rule as in createNewTaskOnHome: a non-empty lbsRegionCode replaces orgCode in the
		// map and in the cache.
		if(lbsRegionCode != null && !lbsRegionCode.isEmpty()){
			param.put("orgCode", lbsRegionCode);
			orgCode = lbsRegionCode;
		}
		AccountCache.getInstance().setmOrgcode(orgCode);
		if(param.get("appToken") != null) {
			String token = param.get("appToken");
		}
		// Marks the map as the create-task mode before the configuration requests start.
		param.put("recordMode", CREATE_NEW_TASK);
		getConfigurationInfo(context,param, CREATE_NEW_TASK);
	}

	/**
	 * 根据类型跳转
	 * @param context
	 * @param type 新建任务  or  获取任务列表
	 * @param param 入参
	 */
	private static void jumpPage(Context context, String type,Map<String, String> param){
		if (PatchDispatcher.dispatch(new Object[]{context, type, param}, null, changeQuickRedirect, true, 7953, new Class[]{Context.class, String.class, Map.class}, Void.TYPE).isSupported) {
			return;
		}
		// "1" opens the new-task page and "2" the customer list; any other value matches no case
		// and nothing opens.
		switch (type){
			case CREATE_NEW_TASK://新建任务跳转
				startNewTask(context, param);
				break;
			case GET_TASK_LIST://获取任务列表
				startTaskList(context, param);
				break;
		}
	}

	private static void startNewTask(Context context, Map<String, String> param){
		if (PatchDispatcher.dispatch(new Object[]{context, param}, null, changeQuickRedirect, true, 7954, new Class[]{Context.class, Map.class}, Void.TYPE).isSupported) {
			return;
		}
		// A new callback is installed before the page opens, so it is in place for any
		// verification result the SDK reports afterwards.
		PaRecordedSDK.setListener(new PaRecordedListenerCallback());
		startPage(context, param);
	}

	/**
	 * 跳转页面
	 */
	private static void startPage(Context context,Map<String, String> param){
		if (PatchDispatcher.dispatch(new Object[]{context, param}, null, changeQuickRedirect, true, 7955, new Class[]{Context.class, Map.class}, Void.TYPE).isSupported) {
			return;
		}
		OcftLogHttpUtil.getInstance().addUploadLogEmpNoData("录前信息类", "新流程", "进入新建页面", "NewTwoTaskActivity");
		// The upload log entry is written before the router opens the page.
		Router.getInstance().startPage(context, "new_task_two_activity", param);
	}


	/**
	 * 获取任务列表
	 *
	 * @param context
	 * @param param 入参
	 * @param isToJump 是否对接口实现跳转 true:跳转 false:不做跳转
	 */
	public static void getTaskList(final Context context, final Map<String, String> param, boolean isToJump) {
		// Mirrors createNewTask: same key renaming and account setup, but no entry log label,
		// token auth with true as its fourth argument, and continuation to
		// configurationTaskListInfo instead of createNewTaskNext.
		if (PatchDispatcher.dispatch(new Object[]{context, param, new Byte((byte) (isToJump ? 1 : 0))}, null, changeQuickRedirect, true, 7948, new Class[]{Context.class, Map.class, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		//初始化dr日志打印
		String empNo = param.get("empNo");
		initDrLogger(context, empNo);
		DrLogger.d("COMMON", "getTaskList原始入参：" + maskTokens(param));
		// Same in-place renaming as in createNewTask: mobileNo becomes phone and QrcodeEnCodeStr
		// becomes QRCodeContent, with mobileNo winning over an existing phone.
		if(param.containsKey("mobileNo")){
			param.put("phone",param.get("mobileNo"));
			param.remove("mobileNo");
		}
		if(param.containsKey("QrcodeEnCodeStr")){
			param.put("QRCodeContent",param.get("QrcodeEnCodeStr"));
			param.remove("QrcodeEnCodeStr");
		}
		DrLogger.d("COMMON", "getTaskList转换入参：" + maskTokens(param));
		OcftLogHttpUtil.getInstance().setEmpID(empNo);
		RecordTrack.uploadLastEvent();
		RecordTrack.recordEvent("Token鉴权");
		//设置默认工号
		PaRecordedSDK.getInstance().setAccounter(empNo);
		DrOptimizationHandler.getInstance().updateAllUpdateRequestData(empNo);
		PaLogger.d("createNewTask, empNo = " + empNo);
		if(isToJump){
			PaRecordedSDK.getInstance().getTokenAuth(context, param.get("icsToken"), param.get("empNo"),true, new PaRecordedBaseListener() {
				public static PatchChange changeQuickRedirect;

				@Override
				public void onFailure(String error) {
					if (PatchDispatcher.dispatch(new Object[]{error}, this, changeQuickRedirect, false, 7971, new Class[]{String.class}, Void.TYPE).isSupported) {
						return;
					}
					PAFFToast.showCenter(error);
					RecordTrack.endRecord(error);
				}

				@Override
				public void onSuccess(Object result) {
					// The result object plays no part; success alone moves on to the list
					// configuration.
					if (PatchDispatcher.dispatch(new Object[]{result}, this, changeQuickRedirect, false, 7970, new Class[]{Object.class}, Void.TYPE).isSupported) {
						return;
					}
					configurationTaskListInfo(context, param);
				}
			});
		}else{
			configurationTaskListInfo(context, param);
		}
	}

	/**
	 * Unlike createNewTaskNext, the lbsRegionCode override goes into AccountCache only and is not
	 * written back to the map; startTaskList does that write later. No recordMode is set on this
	 * path.
	 */
	private static void configurationTaskListInfo(Context context, Map<String, String> param){
		if (PatchDispatcher.dispatch(new Object[]{context, param}, null, changeQuickRedirect, true, 7949, new Class[]{Context.class, Map.class}, Void.TYPE).isSupported) {
			return;
		}
		//设置默认工号
		AccountCache.getInstance().setCurAccounter(param.get("phone"));
		AccountCache.getInstance().setmName(param.get("empName"));
		AccountCache.getInstance().setmEmpno(param.get("empNo"));
		//优先使用lbsRegionCode作为机构代码
		String orgCode = param.get("orgCode");
		String lbsRegionCode = param.get("lbsRegionCode");
		// Example: orgCode "A" with lbsRegionCode "B" caches "B"; with lbsRegionCode "" or null
		// the cache gets "A" while the map keeps "A".
		orgCode = lbsRegionCode != null && !lbsRegionCode.isEmpty()? lbsRegionCode:orgCode;
		AccountCache.getInstance().setmOrgcode(orgCode);
		if(param.get("appToken") != null) {
			String token = param.get("appToken");
		}
		getConfigurationInfo(context, param, GET_TASK_LIST);
	}

	/**
	 * 跳转任务列表
	 */
	private static void startTaskList(final Context context, final Map<String, String> param){
		// Builds the list input from the SDK's static app id and key plus the caller's map, then
		// opens the full customer list and registers the new-task hook.
		if (PatchDispatcher.dispatch(new Object[]{context, param}, null, changeQuickRedirect, true, 7956, new Class[]{Context.class, Map.class}, Void.TYPE).isSupported) {
			return;
		}
		String appId = ULInsuranceHelper.APP_ID;
		String secKey = ULInsuranceHelper.SEC_KEY;
		String companyNord = param.get("companyNo");
		String empNo = param.get("empNo");
		String empName = param.get("empName");
		String orgCode = param.get("orgCode");
		String lbsRegionCode = param.get("lbsRegionCode");
		// The region code is chosen in both directions: a non-empty lbsRegionCode also replaces
		// orgCode in the map, and an empty or null one is replaced by orgCode. Example: orgCode
		// "A", lbsRegionCode "" gives "A" in the input params.
		if (lbsRegionCode != null && !lbsRegionCode.isEmpty()) {
			param.put("orgCode", lbsRegionCode);
		}else{
			lbsRegionCode = orgCode;
		}
		// A missing appToken is sent as an empty string, not null.
		String appToken = param.get("appToken") != null? param.get("appToken"):"";
		PaRecordedInputParams paInputParams = new PaRecordedInputParams(appId, secKey, empNo, companyNord, lbsRegionCode, ULInsuranceHelper.getIconType(), appToken,empName);
		PaRecordedSDK.getInstance().startAllCustomerList(context, paInputParams, new PaRecordedListener() {
			public static PatchChange changeQuickRedirect;

			@Override
			public void verifyListener(boolean isOpen, int tipCode) {
				if (PatchDispatcher.dispatch(new Object[]{new Byte((byte) (isOpen ? 1 : 0)),new Integer(tipCode)}, this, changeQuickRedirect, false, 7978, new Class[]{Boolean.TYPE,Integer.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				// 100 is reported as success; 101, 102 and 103 map to network, request and
				// parameter failures; 105 and 106 both mean expired login; any other code, 104
				// included, is reported as unknown.
				switch (tipCode) {
					case 100:
						JumpRecordManager.notifyJumpSuccess("成功");
						break;
					case 101:
						JumpRecordManager.notifyJumpFail("请检查网络");
						break;
					case 102:
						JumpRecordManager.notifyJumpFail("请求失败");
						break;
					case 103:
						JumpRecordManager.notifyJumpFail("参数有误");
						break;
					case 105:
					case 106:
						JumpRecordManager.notifyJumpFail("登录失效");
						break;
					default:
						JumpRecordManager.notifyJumpFail("未知错误");
						break;
				}
			}
		});
		// When the list asks for a new task, the same map instance captured here is passed on with
		// isHandNewTask "1", so earlier changes to it, such as the orgCode override, are carried
		// over.
		PaRecordedSDK.getInstance().newRecordeTask(new PaRecordedTaskListener() {
			public static PatchChange changeQuickRedirect;

			@Override
			public void newRecoredTask(Context mContext) {
				if (PatchDispatcher.dispatch(new Object[]{mContext}, this, changeQuickRedirect, false, 7979, new Class[]{Context.class}, Void.TYPE).isSupported) {
					return;
				}
				//新建任务录制
				createNewTaskOnHome(mContext, param, "1");
			}
		});
	}

	/**
	 * 调用接口获取任务配置信息
	 * @param context
	 * @param param
	 * @param type
	 */
	private static void getConfigurationInfo(final Context context, final Map<String, String> param, final String type){
		if (PatchDispatcher.dispatch(new Object[]{context, param, type}, null, changeQuickRedirect, true, 7950, new Class[]{Context.class, Map.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Two requests run in a chain: the general configuration first, keyed by the org code in
		// AccountCache, then the dual-record configuration. A failure at either step ends the
		// record track and shows a toast, and no page opens.
		PaRecordedSDK.getInstance().getConfigurationInfo(context, AccountCache.getInstance().getOrgCode(), null, ULInsuranceHelper.SEC_KEY, new PaGetConfigurationListener(){
			public static PatchChange changeQuickRedirect;

			@Override
			public void onSuccess(ConfigurationInfo configurationInfo) {
				if (PatchDispatcher.dispatch(new Object[]{configurationInfo}, this, changeQuickRedirect, false, 7972, new Class[]{ConfigurationInfo.class}, Void.TYPE).isSupported) {
					return;
				}
				// The configuration is copied into static fields before the second request, so
				// those values are in place before the page jump.
				setConfigurationInfo(configurationInfo);
				RecordTrack.setBusinessNo(AccountCache.getInstance().getEmpNo());
				RecordTrack.recordEvent("获取万能配置");
				//继续获取双录配置信息
				PaRecordedSDK.getInstance().getDoubleRecordConfigInfo(context, param.get("appToken"), AccountCache.getInstance().getOrgCode(), AccountCache.getInstance().getEmpNo(), ULInsuranceHelper.SEC_KEY, new PaRecordedBaseListener() {
					public static PatchChange changeQuickRedirect;

					@Override
					public void onSuccess(Object result) {
						if (PatchDispatcher.dispatch(new Object[]{result}, this, changeQuickRedirect, false, 7976, new Class[]{Object.class}, Void.TYPE).isSupported) {
							return;
						}
						onSuccess((PaRecordedConfigInfo) result);
					}

					public void onSuccess(PaRecordedConfigInfo paRecordedDRData) {
						if (PatchDispatcher.dispatch(new Object[]{paRecordedDRData}, this, changeQuickRedirect, false, 7974, new Class[]{PaRecordedConfigInfo.class}, Void.TYPE).isSupported) {
							return;
						}
						RecordTrack.removeEvent();
						// The dual-record configuration is stored before patchConfigure, since
						// patchConfigure may open the page at once.
						ConfigInfoDetailUtil.getInstance().setConfigInfo(context, paRecordedDRData);
						DrLogger.controlLogPrinter(CommonConstants.isPRDEnv());
						patchConfigure(context, type, param);
						RecordTrack.removeEvent();
						//生产环境且启用旧域名时，人脸检测使用生产环境地址
						if(CommonConstants.isPRDEnv()
								&& CommonConstants.androidEnableOldDomain()){
							// Only when both conditions hold is the face-detection base URL
							// replaced; a null detection config is left unchanged.
							AiFaceDetectConfig aiFaceDetectConfig =
									CertificationManager.getInstance().getAiSettings().getAiFaceDetectConfig();
							if(aiFaceDetectConfig !=null) {
								aiFaceDetectConfig.setFaceDetectBaseUrl(DrApiManager.getIntelligenceAuthentBaseUrlPrd());
							}
						}
					}

					@Override
					public void onFailure(String error) {
						if (PatchDispatcher.dispatch(new Object[]{error}, this, changeQuickRedirect, false, 7975, new Class[]{String.class}, Void.TYPE).isSupported) {
							return;
						}
						// A fixed message is recorded here, while the toast shows the actual
						// error.
						RecordTrack.endRecord("请求万能配置接口失败");
						PAFFToast.showCenter("网络处理异常，异常原因:" + error);
					}
				});
			}

			@Override
			public void onFailure(String error) {
				if (PatchDispatcher.dispatch(new Object[]{error}, this, changeQuickRedirect, false, 7973, new Class[]{String.class}, Void.TYPE).isSupported) {
					return;
				}
				RecordTrack.endRecord(error);
				PAFFToast.showCenter("网络处理异常，异常原因:" + error);
			}
		});
	}

	/**
	 * 设置任务配置信息
	 * @param configurationInfo
	 */
	private static void setConfigurationInfo(ConfigurationInfo configurationInfo){
		// Copies server configuration into static fields that later recording code reads; values
		// not present in the response are handled per field below.
		if (PatchDispatcher.dispatch(new Object[]{configurationInfo}, null, changeQuickRedirect, true, 7951, new Class[]{ConfigurationInfo.class}, Void.TYPE).isSupported) {
			return;
		}
		//服务配置
		//定位标识
		LocationUtil.LBS_FLAG = configurationInfo.getLbsFlag();
		//视频拍摄最大时长
		try {
			// A limit that does not parse, such as "abc", or a null one, which makes parseInt
			// throw NumberFormatException as well, is logged and leaves the previous duration
			// unchanged.
			OcftCommonUtil.VIDEO_DURATION = Integer.parseInt(configurationInfo.getLimitTime());
		}catch(NumberFormatException e){
			DrLogger.e("COMMON", "limitTime invalid: " + configurationInfo.getLimitTime());
		}
		try {
			//视频拼接分段数
			OcftCommonUtil.FILE_FRAGMENT_NUM = Integer.parseInt(configurationInfo.getFileFragmentNum());
		}catch(NumberFormatException e){
			DrLogger.e("COMMON", "fileFragmentNum invalid: " + configurationInfo.getFileFragmentNum());
		}


		//规则类型
		OcftCommonUtil.RULE_MODE = configurationInfo.getBroadType();
		// "1" stores "1.0" and "2" stores "2.0" under "select_rule_mode"; any other rule type
		// leaves the stored value as it was.
		if("1".equals(OcftCommonUtil.RULE_MODE)) {
			PaRecordedSPUtils.putString(mApplication, "select_rule_mode", "1.0");
		}else if("2".equals(OcftCommonUtil.RULE_MODE))
			PaRecordedSPUtils.putString(mApplication, "select_rule_mode", "2.0");
		//男女播放速度
		OcftCommonUtil.MAN_PLAY_SPEED = configurationInfo.getMenPlayspeed();
		OcftCommonUtil.WOMAN_PALY_SPEED = configurationInfo.getWomenPlayspeed();
		if(!"".equals(SPUtils.getInstance(mApplication, "pa_recorded").getString(CommonConstants.MAN_PLAY_SPEED))){
			OcftCommonUtil.MAN_PLAY_SPEED = SPUtils.getInstance(mApplication, "pa_recorded").getString(CommonConstants.MAN_PLAY_SPEED);
		}
		if(!"".equals(SPUtils.getInstance(mApplication, "pa_recorded").getString(CommonConstants.WOMAN_PALY_SPEED))){
			OcftCommonUtil.WOMAN_PALY_SPEED = SPUtils.getInstance(mApplication, "pa_recorded").getString(CommonConstants.WOMAN_PALY_SPEED);
		}
		PASynthesizerControl.setSpeakSpeed(OcftCommonUtil.WOMAN_PALY_SPEED, OcftCommonUtil.MAN_PLAY_SPEED);
		//视频是否加密
		CommonConstants.IS_ENCRYPT_VIDEO = configurationInfo.getIsEncryptVideo();
		//环境检测的设置
		EnvironmentDetectorUtil.ELECTRIC_WARN_VALUE = configurationInfo.getElectricWarnValue();
		EnvironmentDetectorUtil.BROADCAST_MIN_VOL = configurationInfo.getBroadcastMinVol();
		EnvironmentDetectorUtil.MIN_LIGHT_VALUE = configurationInfo.getMinLightValue();
		EnvironmentDetectorUtil.MAX_LIGHT_VALUE = configurationInfo.getMaxLightValue();
		EnvironmentDetectorUtil.NOISE_VALUE = configurationInfo.getNoiseValue();
		EnvironmentDetectorUtil.FREE_CAPABILITY = configurationInfo.getFreeCapability();
		//补录及重复投保时的提示配置
		//补录时智能双录弹窗提示语
		if(!TextUtils.isEmpty(configurationInfo.getPatchRecordTextTips()))
			CommonConstants.PATCH_RECORD_TEXT_TIPS = configurationInfo.getPatchRecordTextTips();
		//补录时智能双录语音播报内容
		if(!TextUtils.isEmpty(configurationInfo.getPatchRecordVoiceTips()))
			CommonConstants.PATCH_RECORD_VOICE_TIPS = configurationInfo.getPatchRecordVoiceTips();
		//受重复投保影响的智能双录弹窗提示语
		if(!TextUtils.isEmpty(configurationInfo.getRepeatRecordTextTips()))
			CommonConstants.REPEAT_RECORD_TEXT_TIPS = configurationInfo.getRepeatRecordTextTips();
		//受重复投保影响的智能双录语音播报内容
		if(!TextUtils.isEmpty(configurationInfo.getRepeatRecordVoiceTips()))
			CommonConstants.REPEAT_RECORD_VOICE_TIPS = configurationInfo.getRepeatRecordVoiceTips();
		//录制提示语
		CommonConstants.RECOR_TIPS = configurationInfo.getRecordTips();
		//远程双录的提示语
		CommonConstants.REMOTE_DOUBLERECORD_TIPS = configurationInfo.getRemoteDoubleRecordTips();
		//录制前播报配置
		CommonConstants.BROADCAST_BEFORE_RECORD = configurationInfo.getBroadcastBeforeRecord();
		// Like the four tip fields above, the end-check text keeps its previous value when the
		// server sends an empty one, while the record tips, remote tips and broadcast setting are
		// overwritten unconditionally.
		if(!TextUtils.isEmpty(configurationInfo.getRemoteEndTips()))
			CommonConstants.END_CHECK_TEXT_TIPS = configurationInfo.getRemoteEndTips();
	}

	/** 
	 * 打补丁的相关配置
	 */
	private static void patchConfigure(final Context context, final String type, final Map<String, String> param) {
		// With hot patch enabled ("1") and synchronous mode ("0"), the jump waits for the first
		// successful onTrack, or for a PatchManager init failure; in every other combination the
		// page opens directly at the end.
		if (PatchDispatcher.dispatch(new Object[]{context, type, param}, null, changeQuickRedirect, true, 7952, new Class[]{Context.class, String.class, Map.class}, Void.TYPE).isSupported) {
			return;
		}
		if("1".equals(CommonConstants.ENABLE_HOT_PATCH)){
			// 防止重复跳转
			final boolean[] isAlreadyJump = {false};
			SdkConfig sdkConfig = new SdkConfig();
			sdkConfig.sdkVersion = AppUtil.getSdkVersion();
			sdkConfig.empNo = param.get("empNo");
			// userId is the AES-encrypted empNo; orgCode is read from the map, which on the
			// task-list path still holds the caller's orgCode, since configurationTaskListInfo
			// does not write lbsRegionCode back.
			sdkConfig.userId = DrEncryptUtils.encryptInfoWithAes(param.get("empNo"));
			sdkConfig.orgCode = param.get("orgCode");
			// The parentheses make the addition run before string joining: HOST_TYPE 1 gives "2",
			// where "" + HOST_TYPE + 1 would give "11".
			sdkConfig.requestSource = "" + ( CommonConstants.HOST_TYPE+ 1 );
			sdkConfig.secretKey = DrEncryptUtils.encryAesKeyWithSm2();
			sdkConfig.store = new TrackListener() {
				public static PatchChange changeQuickRedirect;

				@Override
				public void onTrack(String s, HashMap<String, Object> properties) {
					if (PatchDispatcher.dispatch(new Object[]{s, properties}, this, changeQuickRedirect, false, 7977, new Class[]{String.class, HashMap.class}, Void.TYPE).isSupported) {
						return;
					}
					boolean patchResult = (boolean) properties.get("patchResult");
					// An onTrack with patchResult false, or one arriving outside synchronous mode,
					// opens nothing.
					if (patchResult && "0".equals(CommonConstants.PATCH_SYNCHRONOUSLY) && !isAlreadyJump[0]) {
						isAlreadyJump[0] = true;
						PaRecordedSDK.getInstance().hideLoading();
						jumpPage(context, type, param);
					}
				}
			};
			try {
				// Any exception from PatchManager init is printed, and in the synchronous mode the
				// page jump then happens at once.
				PatchManager.getInstance().init(mApplication, sdkConfig);
			} catch (Exception e) {
				e.printStackTrace();
				if ("0".equals(CommonConstants.PATCH_SYNCHRONOUSLY) && !isAlreadyJump[0]) {
					isAlreadyJump[0] = true;
					jumpPage(context, type, param);
				}
			}
			// The loading is shown only in the mode where the jump waits for onTrack. It comes
			// after PatchManager init, and only if no jump has happened yet, so onTrack's
			// hideLoading can close it.
			if("0".equals(CommonConstants.PATCH_SYNCHRONOUSLY) && !isAlreadyJump[0]) {
				PaRecordedSDK.getInstance().showLoading(context);
			}
		}
		// 开启热更新且同步加载补丁时在回调中跳转页面，否则直接跳转页面
		if(("1".equals(CommonConstants.ENABLE_HOT_PATCH) && "0".equals(CommonConstants.PATCH_SYNCHRONOUSLY)) == false){
			jumpPage(context, type, param);
		}
	}

	/**
	 * The private constructor leaves creation to this outer class, which builds one in
	 * startNewTask for each new-task start.
	 */
	public static class PaRecordedListenerCallback implements PaRecordedListener {
		public static PatchChange changeQuickRedirect;

		private PaRecordedListenerCallback(){}

		//提示码 100成功，105、106登录失效
		@Override
		public void verifyListener(boolean isOpen, int tipCode) {
			if (PatchDispatcher.dispatch(new Object[]{new Byte((byte) (isOpen ? 1 : 0)),new Integer(tipCode)}, this, changeQuickRedirect, false, 7980, new Class[]{Boolean.TYPE,Integer.TYPE}, Void.TYPE).isSupported) {
				return;
			}
			// FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
			// Activity, and FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance
			// of the target.
			if (tipCode == 105 || tipCode == 106 ) {
				//验证失败，请登录重新获取
				Intent tokenIntent = new Intent();
				tokenIntent.setAction("com.pingan.insurance.OCFTLOGIN");
				tokenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				tokenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				AppUtil.mContext.startActivity(tokenIntent);
			}
			// Every code other than 100 is logged as an error, 105 and 106 included, after the
			// login screen has been requested.
			if(tipCode != 100){
				DrLogger.e("COMMON",  "verifyListener tipCode=" + tipCode);
			}
		}
	}

	/**
	 * Called at each task entry with that task's employee number, so the logger is tied to the
	 * current employee; the first line records SDK version, OS release, device model, brand and
	 * network state.
	 */
	private static void initDrLogger(Context mContext, String empNo){
		if (PatchDispatcher.dispatch(new Object[]{mContext, empNo}, null, changeQuickRedirect, true, 7946, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		boolean isRelease = CommonConstants.isPRDEnv();
		DrLogger.init(mContext, empNo, isRelease);
		DrLogger.d("COMMON",  "sdkVersion = " + AppUtil.getSdkVersion() + ", empNo = " + empNo + ", mobileSystem = " + Build.VERSION.RELEASE +
				", mobileModel = " + Build.MODEL + ", mobileBrand = " + Build.BRAND +", networkType = " + NetworkUtil.getNetworkState(mContext));
	}

	/**
	 * 日志输出用的入参文本，令牌以***代替
	 */
	private static String maskTokens(Map<String, String> param) {
		// Works on a copy so the caller's map keeps its real tokens; only keys that are present
		// are replaced. Example: {icsToken=t, empNo=e} prints with icsToken=***, in HashMap order.
		if (param == null) {
			return "null";
		}
		Map<String, String> copy = new HashMap<>(param);
		if (copy.containsKey("icsToken")) {
			copy.put("icsToken", "***");
		}
		if (copy.containsKey("appToken")) {
			copy.put("appToken", "***");
		}
		return copy.toString();
	}

	/**
	 * 初始化配置
	 */
	private static void initRequest() {
		// Builds one global request config: fixed headers, an encryptor and a JSON converter, then
		// installs it for RecordRunnable.
		if (PatchDispatcher.dispatch(new Object[0], null, changeQuickRedirect, true, 7944, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		RecordConfig config = new RecordConfig();
		Map<String, String> map = new HashMap<>();
		map.put("mobileModel", OcftDrHttpConfig.getMobileModel());
		map.put("mobileSystem", OcftDrHttpConfig.getMobileSystem());
		map.put("version", AppUtil.getSdkVersion());
		map.put("systemType", "1");
		map.put("requestSource", "1");
		// The esaleVersion header is added only when APP_ID is "a001"; its value was set in init
		// before this method runs.
		if("a001".equals(ULInsuranceHelper.APP_ID)) {
			map.put("esaleVersion", OcftDrHttpConfig.HEADER_ESALE_VERSION_VALUE);
		}
		// The gray environment is marked by an extra "icpdrisb" header.
		if (CommonConstants.isGrayEnv()) {
			map.put("icpdrisb","isb");
		}
		config.setHeaders(map);
		config.setEncryptor(new RecordConfig.Encryptor(){
			public static PatchChange changeQuickRedirect;

			@Override
			public Map<String, Object> onEncrypt(Map<String, Object> params) {
				// Unless the dispatcher supplies a result, request parameters are encrypted by
				// OcftDrHttpConfig.generateEncMap.
				PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{params}, this, changeQuickRedirect, false, 7965, new Class[]{Map.class}, Map.class);
				if (patchResult.isSupported) {
					return (Map<String, Object>) patchResult.result;
				}
				return OcftDrHttpConfig.generateEncMap(params);
			}
		});
		config.setConverter(new RecordConfig.Converter2() {
			public static PatchChange changeQuickRedirect;

			@Override
			public Object convert(String json, Class cls) {
				PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{json, cls}, this, changeQuickRedirect, false, 7966, new Class[]{String.class, Class.class}, Object.class);
				if (patchResult.isSupported) {
					return patchResult.result;
				}
				// A new Gson instance is created for each conversion, and the JSON is parsed
				// straight into the class the caller asks for.
				Gson gson = new Gson();
				return gson.fromJson(json, cls);
			}
		});

		// Every RecordRunnable request uses this config from here on, so init must finish before
		// the first request is sent.
		RecordRunnable.setGlobalConfig(config);
	}




}
