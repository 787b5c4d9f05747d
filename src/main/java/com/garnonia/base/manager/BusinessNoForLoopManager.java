/*
 * Reads the loop business number from a Command and uses it to pick an upload transaction code.
 * getBusinessNoForLoopCommand is the one place that reads the number. isBusinessNoForLoopCommand
 * checks it for null. getSignPhase treats a null or empty number as the non-loop case and returns
 * CommonConstants.SignPhase; otherwise it looks the number up in
 * CommonConstants.mergeSignPhaseItem. Each method first hands its arguments to PatchProxy and
 * returns the proxy's result when it reports support.
 */
package com.garnonia.base.manager;

import android.text.TextUtils;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.garnonia.base.bean.Command;
import com.garnonia.base.utils.CommonConstants;

import java.util.Map;

public class BusinessNoForLoopManager {

    public static String BUSNIESSNO_FOR_LOOP;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取busniessNofloop
     */
    public static String getBusinessNoForLoopCommand(Command command) {
        // >>>>>>>>>>>>>>>>>>>> 热补丁插桩代码 >>>>>>>>>>>>>>>>>>>>
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{command}, null, changeQuickRedirect, true, 3148, new Class[]{Command.class}, String.class);
        // When the proxy reports the call as supported, its result is returned and the body below
        // never runs.
        if (patchProxyResult.isSupported) return (String) patchProxyResult.result;
        // <<<<<<<<<<<<<<<<<<<< 热补丁插桩代码 <<<<<<<<<<<<<<<<<<<<

        String BUSNIESSNO_FOR_LOOP = null;
        if (command != null) {
            BUSNIESSNO_FOR_LOOP = command.getBusinessNoForLoop();
        }
        return BUSNIESSNO_FOR_LOOP;
    }

    /**
     * 判断是否是循环字段
     */
    public static boolean isBusinessNoForLoopCommand(Command command) {
        // >>>>>>>>>>>>>>>>>>>> 热补丁插桩代码 >>>>>>>>>>>>>>>>>>>>
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{command}, null, changeQuickRedirect, true, 3149, new Class[]{Command.class}, boolean.class);
        if (patchProxyResult.isSupported) return (boolean) patchProxyResult.result;
        // <<<<<<<<<<<<<<<<<<<< 热补丁插桩代码 <<<<<<<<<<<<<<<<<<<<

        return !(getBusinessNoForLoopCommand(command) == null);
    }

    /**
     * 获取一阶段上传交易编码
     */
    public static String getSignPhase(Command command) {
        // >>>>>>>>>>>>>>>>>>>> 热补丁插桩代码 >>>>>>>>>>>>>>>>>>>>
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{command}, null, changeQuickRedirect, true, 3150, new Class[]{Command.class}, String.class);
        if (patchProxyResult.isSupported) return (String) patchProxyResult.result;
        // <<<<<<<<<<<<<<<<<<<< 热补丁插桩代码 <<<<<<<<<<<<<<<<<<<<

        String content = "";
        //如果不是循环使用流程，采用原有交易编码；
        if (TextUtils.isEmpty(getBusinessNoForLoopCommand(command))) {
            // A null command also lands here, because the getter returns null for it.
            return CommonConstants.SignPhase;
        }
        Map<String, String> mergeSignPhaseItem = CommonConstants.mergeSignPhaseItem;
        if (mergeSignPhaseItem != null) {
            // A number that has no entry makes get return null, and a null map leaves content as
            // "", so callers can receive either null or "".
            content = mergeSignPhaseItem.get(getBusinessNoForLoopCommand(command));
        }
        return content;
    }
}
