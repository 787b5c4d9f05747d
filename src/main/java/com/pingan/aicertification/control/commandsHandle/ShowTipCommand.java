/*
 * Handles a tip step that, when the base class calls passCommand, always saves a passing result.
 * getInstance keeps one shared instance and the latest context in static fields, and startCommand
 * defers to the base class. passCommand saves a QualityResult with check result "01" for the
 * current command and chapter, then notifies mHandleListener with the value 4. destroyCommand
 * clears the statics so the next getInstance builds a new object. Each method first asks
 * PatchDispatcher.proxy and skips its body when the result reports isSupported.
 */
package com.pingan.aicertification.control.commandsHandle;

import android.content.Context;

import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.pingan.aicertification.control.CertificationChronometer;
import com.pingan.aicertification.control.CommandControl;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

public class ShowTipCommand extends BaseCommand {
    public static PatchChange changeQuickRedirect;
    /**
     * Replaced on every getInstance call, even when the instance already exists.
     */
    public static Context mContext;
    /**
     * Created lazily by getInstance and set to null by destroyCommand.
     */
    public static ShowTipCommand mInstance;


    /**
     * Private, so getInstance is the only way to create an instance.
     */
    private ShowTipCommand(Context context) {
        super(context);
    }

    public static ShowTipCommand getInstance(Context context) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7541, new Class[]{Context.class}, ShowTipCommand.class);
        if (patchResult.isSupported) {
            return (ShowTipCommand) patchResult.result;
        } else {
            mContext = context;
            if (mInstance == null) {
                mInstance = new ShowTipCommand(context);
            }
            return mInstance;
        }
    }

    @Override
    public boolean startCommand(Command command) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7542, new Class[]{Command.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        } else {
            return super.startCommand(command);
        }
    }

    @Override
    public void passCommand() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7543, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            NodeItem nodeItem = CommandControl.getInstance().getCurrentChapter();
            String modelName = "";
            // modelName stays empty when there is no current chapter.
            if (nodeItem != null) {
                modelName = nodeItem.getPointName();

            }
            try {
                QualityResult.AIResult result = new QualityResult.AIResult();
                result.setCheckResult("01");
                result.setCheckType(currentCommand.getCmdType());
                result.setAiCheckType(currentCommand.getCmdSecondType());
                result.setStartTime(startTime);
                result.setEndTime(CertificationChronometer.getInstance().getAudioTime());
                result.setModel(modelName);
                // Saved under the command's chapter and command indexes; any exception here is
                // printed and swallowed, and the listener is still notified below.
                QualityResultControl.getInstance().saveCommandResult(currentCommand.getChapterIndex(), currentCommand.getCommandIndex(), result);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (mHandleListener != null) {
                // The listener receives the command and the fixed value 4, where
                // LocalSignatureCommand passes 3.
                mHandleListener.onCommandSuccess(currentCommand, 4);
            }
        }
    }


    @Override
    public void offlineCommand() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7545, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            super.offlineCommand();
        }
    }


    @Override
    public void destroyCommand() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7544, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // Clearing both statics before the base destroy lets the next getInstance start from a
            // new instance.
            mContext = null;
            mInstance = null;
            super.destroyCommand();
        }
    }
}
