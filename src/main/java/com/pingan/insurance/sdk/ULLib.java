/*
 * Static SDK entry points. init passes the application to ULHelper and stores the record
 * configuration and callbacks in static fields of CommonConstants. createRecordTask and
 * getTaskList each register the caller's callbacks on JumpRecordManager, check the parameter map
 * and hand it to ULHelper. Because the callbacks are set before the check, a null or empty map is
 * reported through notifyJumpFail after the caller's callbacks are in place.
 */
package com.pingan.insurance.sdk;

import android.app.Application;
import android.content.Context;

import com.telravo.common.BackAppCallBack;
import com.telravo.common.JumpRecordCallBack;
import com.telravo.common.manager.JumpRecordManager;
import com.garnonia.base.FaceAuthorizeCallBack;
import com.garnonia.base.LocationCallback;
import com.garnonia.base.RemoteRecordConfig;
import com.garnonia.base.utils.CommonConstants;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

import java.util.Map;

public class ULLib {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(Application application, int type, RemoteRecordConfig remoteRecordConfig, LocationCallback locationCallback, FaceAuthorizeCallBack faceAuthorizeCallBack) {
        Object[] args = {application, new Integer(type), remoteRecordConfig, locationCallback, faceAuthorizeCallBack};
        ChangeQuickRedirect patchChange = changeQuickRedirect;
        Class[] paramTypes = {Application.class, Integer.TYPE, RemoteRecordConfig.class, LocationCallback.class, FaceAuthorizeCallBack.class};
        if (!PatchProxy.proxy(args, null, patchChange, true, 7984, paramTypes, Void.TYPE).isSupported) {
            // The third argument to ULHelper.init is always 0 from here.
            ULHelper.init(application, type, 0);
            if (remoteRecordConfig != null) {
                CommonConstants.remoteRecordConfig = remoteRecordConfig;
            } else {
                // When no config is given, a new RemoteRecordConfig with fixed sysId and secretKey
                // values is stored instead, so CommonConstants.remoteRecordConfig is non-null
                // after init.
                CommonConstants.remoteRecordConfig = new RemoteRecordConfig();
                CommonConstants.remoteRecordConfig.setSysId("123");
                CommonConstants.remoteRecordConfig.setSecretKey("123");
            }
            // Both callbacks are stored as passed, null included.
            CommonConstants.locationCallback = locationCallback;
            CommonConstants.faceAuthorizeCallBack = faceAuthorizeCallBack;
        }
    }

    public static void createRecordTask(Context context, Map<String, String> map, JumpRecordCallBack jumpRecordCallBack, BackAppCallBack backAppCallBack) {
        Object[] args = {context, map, jumpRecordCallBack, backAppCallBack};
        ChangeQuickRedirect patchChange = changeQuickRedirect;
        Class[] paramTypes = {Context.class, Map.class, JumpRecordCallBack.class, BackAppCallBack.class};
        if (!PatchProxy.proxy(args, null, patchChange, true, 7985, paramTypes, Void.TYPE).isSupported) {
            // The callbacks are set before the map check, so the failure path below runs with this
            // call's callbacks already registered.
            JumpRecordManager.setJumpRecordCallBack(jumpRecordCallBack);
            JumpRecordManager.setBackAppCallBack(backAppCallBack);
            if (map == null || map.isEmpty()) {
                // A null or empty map stops here with the message meaning "parameters cannot be
                // empty", and ULHelper is not called.
                JumpRecordManager.notifyJumpFail("参数不能为空");
                return;
            }
            // Writes isHandNewTask = "2" into the caller's own map. The map must therefore be
            // mutable, and the caller can see the key afterwards.
            map.put("isHandNewTask", "2");
            ULHelper.createNewTask(context, map, true);
        }
    }

    public static void getTaskList(Context context, Map<String, String> map, JumpRecordCallBack jumpRecordCallBack, BackAppCallBack backAppCallBack) {
        Object[] args = {context, map, jumpRecordCallBack, backAppCallBack};
        ChangeQuickRedirect patchChange = changeQuickRedirect;
        Class[] paramTypes = {Context.class, Map.class, JumpRecordCallBack.class, BackAppCallBack.class};
        if (!PatchProxy.proxy(args, null, patchChange, true, 7986, paramTypes, Void.TYPE).isSupported) {
            JumpRecordManager.setJumpRecordCallBack(jumpRecordCallBack);
            JumpRecordManager.setBackAppCallBack(backAppCallBack);
            // Same null-or-empty check as createRecordTask, but the map goes to
            // ULHelper.getTaskList with no added key.
            if (map == null || map.isEmpty()) {
                JumpRecordManager.notifyJumpFail("参数不能为空");
            } else {
                ULHelper.getTaskList(context, map, true);
            }
        }
    }
}
