/*
 * Plays a fixed re-record tip voice and then restarts the command flow from its beginning through
 * CommandControl.execFromStart, whether the speech succeeds or fails. One shared instance comes
 * from getInstance. The isRemote and isAgent flags decide whether the tip is played at all, and
 * each method first lets PatchProxy supply a replacement through changeQuickRedirect.
 */
package com.pingan.aicertification.control.commandsHandle;

import android.content.Context;

import com.garnonia.base.bean.Command;
import com.garnonia.base.utils.CommonConstants;
import com.pingan.aicertification.control.CommandControl;
import com.pingan.aicertification.control.TTSFactory;
import com.pingan.aicertification.control.commandsHandle.impl.ICommandHandleListener;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

/**
 * 提示重新录制时指令
 */
public class TipRecordGuideCommand extends BaseCommand {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String TTS_SPEAK_VOICE_WOMAN = "65600";
    public static TipRecordGuideCommand mInstance = null;
    public static Context mContext = null;
    /**
     * Failure message handed to the listener when the tip voice cannot be played.
     */
    private final String TIP_FAILED_TOAST = "重新录制提示语播报失败！";
    private boolean isAgent = true;//全远程客户是否为主代
    private boolean isRemote = false;//是否为全远程

    public void setAgent(boolean agent) {
        isAgent = agent;
    }

    public void setIsRemote(boolean isRemote) {
        this.isRemote = isRemote;
    }

    private TipRecordGuideCommand(Context context) {
        super(context);
    }

    /**
     * The constructor is private, so instances come only from here. mContext is replaced on each
     * call, but the first instance is kept until destroyCommand clears it.
     */
    public static TipRecordGuideCommand getInstance(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7611, new
                Class[]{Context.class}, TipRecordGuideCommand.class);
        if (patchResult.isSupported) {
            return (TipRecordGuideCommand) patchResult.result;
        }
        mContext = context;
        if (mInstance == null) {
            mInstance = new TipRecordGuideCommand(context);
        }
        return mInstance;
    }


    @Override
    public boolean startCommand(Command command) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7612, new Class[]{Command.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        super.startCommand(command);
        // In a remote session where this side is not the agent, nothing is spoken and false is
        // returned. Neither speech callback then runs, so execFromStart is not reached from this
        // command.
        if (!isAgent && isRemote) {
            return false;
        }
        TTSFactory.setVoiceCode(CommonConstants.TTS_FIX_SPEAK_VOICE_CODE_NEW);
        // Speaks the fixed tip text with no TTS URL and speak action 0. Both callbacks below
        // ignore the action value.
        startSpeak(CommonConstants.REPEAT_RECORD_VOICE_TIPS, "", CommonConstants.TTS_FIX_SPEAK_VOICE_CODE, 0);
        return true;
    }


    @Override
    public void speakSuccess(int speakAction) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(speakAction)}, this, changeQuickRedirect, false, 7614, new Class[]{Integer.TYPE}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        super.speakSuccess(speakAction);
        // The listener is told of success first, and only then does the flow restart from the
        // beginning.
        if (mHandleListener != null) {
            mHandleListener.onCommandSuccess(currentCommand, 6);
        }
        CommandControl.getInstance().execFromStart();
    }

    @Override
    public void speakFailed(int speakAction, int errorCode) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(speakAction), new Integer(errorCode)}, this, changeQuickRedirect, false, 7613, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        super.speakFailed(speakAction, errorCode);
        // A failed tip still restarts the flow, just like a successful one. The listener receives
        // an empty first string and TIP_FAILED_TOAST as the message.
        if (mHandleListener != null) {
            mHandleListener.onCommandFailed(currentCommand, "", TIP_FAILED_TOAST, 6);
        }
        CommandControl.getInstance().execFromStart();
    }


    @Override
    public void destroyCommand() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7615, new Class[0], Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        // Clearing both statics lets the next getInstance build a new instance bound to the
        // context it is given.
        mContext = null;
        mInstance = null;
        super.destroyCommand();
    }

    @Override
    public void offlineCommand() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7616, new Class[0], Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        super.offlineCommand();
    }
}
