/*
 * Holds two process-wide, one-shot callbacks, one for returning to the app and one for jump
 * results, each stored by its setter and consumed by the matching notify method. Each notify call
 * invokes the stored callback if present and then clears it, unless PatchDispatcher reports the
 * call handled.
 */
package com.telravo.common.manager;

import com.telravo.common.BackAppCallBack;
import com.telravo.common.JumpRecordCallBack;
import com.telravo.common.util.OcftLogHttpUtil;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;

public class JumpRecordManager {

    public static PatchChange changeQuickRedirect;
    private static JumpRecordCallBack mJumpRecordCallBack;
    private static BackAppCallBack mBackAppCallBack;

    public static void notifyOnBack(String info){
        if(PatchDispatcher.dispatch(new Object[]{info}, null, changeQuickRedirect, true, 370, new Class[]{String.class}, void.class).handled){
            return;
        }
        if(mBackAppCallBack != null){
            mBackAppCallBack.onBack(info);
            // Runs only when a back callback was registered, after that callback has been invoked.
            OcftLogHttpUtil.getInstance().uploadEmpNoLogData();

        }
        mBackAppCallBack = null;
    }

    public static void setBackAppCallBack(BackAppCallBack backAppCallBack){
        mBackAppCallBack = backAppCallBack;
    }

    public static void setJumpRecordCallBack(JumpRecordCallBack recordCallBack){
        mJumpRecordCallBack = recordCallBack;
    }

    public static void notifyJumpFail(String info){
        if(PatchDispatcher.dispatch(new Object[]{info}, null, changeQuickRedirect, true, 371, new Class[]{String.class}, void.class).handled){
            return;
        }
        if(mJumpRecordCallBack != null){
            mJumpRecordCallBack.onJump(false,info);
        }
        // Cleared even when already null, so success and failure share one registration: whichever
        // notify comes first consumes it, and later calls do nothing until it is set again.
        mJumpRecordCallBack = null;
    }

    public static void notifyJumpSuccess(String info){
        if(PatchDispatcher.dispatch(new Object[]{info}, null, changeQuickRedirect, true, 372, new Class[]{String.class}, void.class).handled){
            return;
        }
        if(mJumpRecordCallBack != null){
            mJumpRecordCallBack.onJump(true,info);
        }
        mJumpRecordCallBack = null;
    }
}
